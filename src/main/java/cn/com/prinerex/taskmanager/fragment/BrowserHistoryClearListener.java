/*
 * Handles the clean button of the browser history dialog. It has the fragment clear the browser
 * history, then shows a toast built from the fragment's clearedTypes, then reloads the list rows
 * so the counts are rebuilt.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;

import cn.com.prinerex.taskmanager.util.ToastHelper;

class BrowserHistoryClearListener implements DialogInterface.OnClickListener {

    final HistoryItemClickListener parent;

    BrowserHistoryClearListener(HistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.clearBrowserHistory();
        ToastHelper.getInstance().showCleanedToast(parent.fragment.getActivity(),
                parent.fragment.clearedTypes);
        parent.fragment.reloadItems();
    }
}
