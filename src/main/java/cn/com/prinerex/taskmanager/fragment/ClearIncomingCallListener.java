package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;

import cn.com.prinerex.taskmanager.util.ToastHelper;

/**
 * Positive button of the incoming-calls dialog. It clears the calls, shows the toast, then reloads.
 */
class ClearIncomingCallListener implements DialogInterface.OnClickListener {

    final HistoryItemClickListener parent;

    ClearIncomingCallListener(HistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.clearIncomingCalls();
        ToastHelper.getInstance().showCleanedToast(parent.fragment.getActivity(),
                parent.fragment.clearedTypes);
        // Reloading comes last so the row counts reflect the cleared calls.
        parent.fragment.reloadItems();
    }
}
