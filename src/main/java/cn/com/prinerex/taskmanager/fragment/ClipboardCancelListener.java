/*
 * Handles the cancel button of the clipboard dialog opened by HistoryItemClickListener; its click
 * runs no code, so the clipboard is left as it is.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;

class ClipboardCancelListener implements DialogInterface.OnClickListener {

    final HistoryItemClickListener parent;

    ClipboardCancelListener(HistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
