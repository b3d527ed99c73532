/*
 * Refreshes row 3 of the history list with a clipboard summary. onPreExecute shows the loading
 * layout and captures the clipboard text. doInBackground turns that text into a summary and
 * rebuilds the row. onPostExecute refreshes the adapter and hides the loading layout.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;
import android.view.View;

import cn.com.prinerex.taskmanager.engine.ClipboardReader;

class ClipboardLoadTask extends AsyncTask<Void, Void, Void> {

    final HistoryListViewFragment fragment;

    ClipboardLoadTask(HistoryListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        // The clipboard is read here on the UI thread. With no activity, clipboardText keeps its
        // previous value.
        if (fragment.getActivity() != null)
            fragment.clipboardText = new ClipboardReader().readClipboard(fragment.getActivity());
    }

    protected Void loadClipboard(Void... arg0) {
        if (fragment.getActivity() != null) {
            String content = fragment.clipboardText;

            // The summary is a flag, not a length. An empty string gives "0", and any other text,
            // whether one character or a whole page, gives "1". A null clipboardText is not equal
            // to the empty string, so it also gives "1".
            int contentLen = 0;
            if ("".equals(content)) {
                contentLen = 0;
            } else {
                contentLen = 1;
            }

            fragment.historyItems.set(3, new HistoryItem(fragment, Integer.parseInt(String.valueOf(fragment.itemMaps
                    .get(3).get("icon"))), (String) fragment.itemMaps.get(3).get("name"), "" + contentLen,
                    (Boolean) fragment.itemMaps.get(3).get("selected")));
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
        return loadClipboard(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyResult(result);
    }

}
