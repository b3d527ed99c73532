/*
 * Handles the cancel button of the outgoing calls dialog opened by HistoryItemClickListener; its
 * click runs no code, so the outgoing calls stay.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;

class OutgoingCallsCancelListener implements DialogInterface.OnClickListener {

    final HistoryItemClickListener parent;

    OutgoingCallsCancelListener(HistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
