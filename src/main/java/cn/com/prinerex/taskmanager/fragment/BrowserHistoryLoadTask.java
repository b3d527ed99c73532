/*
 * Loads browser bookmarks in the background and puts their count into row 2 of the history list.
 * onPreExecute shows the fragment's loading layout. doInBackground then writes browserHistory and
 * historyItems off the UI thread. onPostExecute refreshes the adapter and hides the loading layout
 * on the UI thread. Both callbacks only forward to loadHistory and applyResult.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;
import android.view.View;

import cn.com.prinerex.taskmanager.engine.BookmarkReader;

class BrowserHistoryLoadTask extends AsyncTask<Void, Void, Void> {

    final HistoryListViewFragment fragment;

    BrowserHistoryLoadTask(HistoryListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingLayout.setVisibility(View.VISIBLE);
    }

    protected Void loadHistory(Void... arg0) {
        // Without an attached activity nothing is read, so browserHistory keeps its earlier value
        // and row 2 is left unchanged.
        if (fragment.getActivity() != null) {
            fragment.browserHistory = new BookmarkReader().loadBookmarks(fragment.getActivity());
            String summary = "" + fragment.browserHistory.size();
            fragment.historyItems.set(2, new HistoryItem(fragment, Integer.parseInt(
                    String.valueOf(fragment.itemMaps.get(2).get("icon"))),
                    (String) fragment.itemMaps.get(2).get("name"), summary,
                    (Boolean) fragment.itemMaps.get(2).get("selected")));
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
        return loadHistory(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyResult(result);
    }

}
