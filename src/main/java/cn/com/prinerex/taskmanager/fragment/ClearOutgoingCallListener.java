package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;

import cn.com.prinerex.taskmanager.util.ToastHelper;

/**
 * Positive button of the outgoing-calls dialog. It clears the calls, shows the toast, then reloads.
 */
class ClearOutgoingCallListener implements DialogInterface.OnClickListener {

    final HistoryItemClickListener parent;

    ClearOutgoingCallListener(HistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.clearOutgoingCalls();
        ToastHelper.getInstance().showCleanedToast(parent.fragment.getActivity(),
                parent.fragment.clearedTypes);
        // Reloading comes last so the row counts reflect the cleared calls.
        parent.fragment.reloadItems();
    }
}
