/*
 * Handles the clean button of the clipboard dialog. It has the fragment clear the clipboard, then
 * shows a toast built from the fragment's clearedTypes, then reloads the list rows.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;

import cn.com.prinerex.taskmanager.util.ToastHelper;

class ClipboardClearListener implements DialogInterface.OnClickListener {

    final HistoryItemClickListener parent;

    ClipboardClearListener(HistoryItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.clearClipboard();
        ToastHelper.getInstance().showCleanedToast(parent.fragment.getActivity(),
                parent.fragment.clearedTypes);
        parent.fragment.reloadItems();
    }
}
