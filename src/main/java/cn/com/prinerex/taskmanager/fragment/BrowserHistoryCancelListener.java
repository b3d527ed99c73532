/*
 * Handles the cancel button of the browser history dialog opened by HistoryItemClickListener; its
 * click runs no code, so nothing is cleared.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;

class BrowserHistoryCancelListener implements DialogInterface.OnClickListener {

    final HistoryItemClickListener parent;

    BrowserHistoryCancelListener(HistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
