/*
 * Reads the device call log in the background and shows the missed, incoming and outgoing call
 * counts in rows 4, 5 and 6 of the history list. onPreExecute shows the loading layout and gives
 * the fragment three new empty call lists. doInBackground fills them through CallLogReader and
 * rebuilds the three rows. onPostExecute refreshes the adapter and hides the loading layout.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;

import cn.com.prinerex.taskmanager.calllog.CallLogReader;

class CallLogLoadTask extends AsyncTask<Void, Void, Void> {

    final HistoryListViewFragment fragment;

    CallLogLoadTask(HistoryListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingLayout.setVisibility(View.VISIBLE);

        // New empty lists are set here on the UI thread, before the background read, so the counts
        // never include entries from an earlier load.
        fragment.missedCalls = new ArrayList<>();
        fragment.incomingCalls = new ArrayList<>();
        fragment.outgoingCalls = new ArrayList<>();
    }

    protected Void loadCallLogs(Void... arg0) {
        if (fragment.getActivity() != null) {
            // An exception from the reader is only printed. The rows below are still rebuilt from
            // whatever the lists hold; for example, three missed calls give row 4 the summary "3".
            try {
                new CallLogReader().loadCallLogs(fragment.getActivity().getContentResolver(), fragment.incomingCalls,
                        fragment.outgoingCalls, fragment.missedCalls);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The row-to-list pairing must match HistoryItemClickListener: row 4 uses
            // missedCalls, row 5 uses incomingCalls, and row 6 uses outgoingCalls.
            fragment.historyItems.set(4, new HistoryItem(fragment, Integer.parseInt(String.valueOf(fragment.itemMaps
                    .get(4).get("icon"))), (String) fragment.itemMaps.get(4).get("name"), ""
                    + fragment.missedCalls.size(), (Boolean) fragment.itemMaps.get(4).get("selected")));
            fragment.historyItems.set(5, new HistoryItem(fragment, Integer.parseInt(String.valueOf(fragment.itemMaps
                    .get(5).get("icon"))), (String) fragment.itemMaps.get(5).get("name"), ""
                    + fragment.incomingCalls.size(), (Boolean) fragment.itemMaps.get(5).get("selected")));
            fragment.historyItems.set(6, new HistoryItem(fragment, Integer.parseInt(String.valueOf(fragment.itemMaps
                    .get(6).get("icon"))), (String) fragment.itemMaps.get(6).get("name"), ""
                    + fragment.outgoingCalls.size(), (Boolean) fragment.itemMaps.get(6).get("selected")));
        }

        return null;
    }

    protected void applyResult(Void result) {
        super.onPostExecute(result);

        ((HistoryAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
        fragment.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return loadCallLogs(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyResult(result);
    }

}
