package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;

/**
 * Negative button of the incoming-calls dialog. The empty body only lets the dialog close.
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final HistoryItemClickListener parent;

    CancelClickListener(HistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
