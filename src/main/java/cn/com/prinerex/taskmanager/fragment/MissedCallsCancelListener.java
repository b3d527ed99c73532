/*
 * Handles the cancel button of the missed calls dialog opened by HistoryItemClickListener; its
 * click runs no code, so the missed calls stay.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;

class MissedCallsCancelListener implements DialogInterface.OnClickListener {

    final HistoryItemClickListener parent;

    MissedCallsCancelListener(HistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
