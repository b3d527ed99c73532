package cn.com.prinerex.taskmanager.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.text.ClipboardManager;

/**
 * Untyped AsyncTask whose overrides pass the raw arguments to typed helpers. The clipboard is
 * cleared by writing the owner's reset clipboardText to it.
 */
class ClearClipboardTask extends AsyncTask {

	HistoryListViewFragment owner;
	ClearClipboardTask(HistoryListViewFragment owner) {
		this.owner = owner;
	}
	protected Void clearClipboard(Void... v) {

		// getActivity() returns null once the fragment is detached, so nothing is cleared then.
		if (this.owner.getActivity() != null) {
			ClipboardManager clipboard = (ClipboardManager) this.owner.getActivity().getSystemService(
					Context.CLIPBOARD_SERVICE);
			this.owner.clipboardText = "";
			clipboard.setText(this.owner.clipboardText);
		}
		return null;
	}

	protected void onClearFinished(Void result) {
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {

		return clearClipboard((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onClearFinished((Void) result);
	}
}
