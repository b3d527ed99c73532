/*
 * Refreshes the first history row with current memory use. On a background thread it reads
 * available and total memory and keeps the available figure in the static
 * HistoryListViewFragment.availableMemory. It then replaces historyItems slot 0 with a new
 * HistoryItem whose summary shows free/total and a percentage. The loading layout is shown before
 * and hidden after, once the adapter has been told.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;
import android.text.format.Formatter;
import android.view.View;

import cn.com.prinerex.taskmanager.engine.ProcessManager;
import cn.com.prinerex.taskmanagerfb.R;

class StorageUsageUpdateTask extends AsyncTask{

	final HistoryListViewFragment fragment;
	StorageUsageUpdateTask(HistoryListViewFragment historyListViewFragment){
		fragment = historyListViewFragment;
	}

	protected Void updateStorageItem(Void ... params)
	{
		if (fragment.getActivity() != null)
        {
            ProcessManager pm = new ProcessManager();
            HistoryListViewFragment.availableMemory = pm.getAvailableMemory(fragment.getActivity());
            long totalMemory = pm.getTotalMemory(fragment.getActivity());
            // The free share is rounded to a whole percent. For example, 1536 MB free of 3072 MB
            // gives 50.
            int percentage = (int)Math.round(((double)HistoryListViewFragment.availableMemory / (double)totalMemory) * 100D);
            String summaryText = (new StringBuilder(String.valueOf(fragment.getString(R.string.task_free)))).append(":").append(Formatter.formatFileSize(fragment.getActivity(), HistoryListViewFragment.availableMemory)).append("/").append(Formatter.formatFileSize(fragment.getActivity(), totalMemory)).append(", ").append(percentage).append(" ").append("%").toString();
            // The icon, name and selected flag come from itemMaps entry 0, so only the summary
            // text changes. The icon is stored as an object and parsed from its string form.
            fragment.historyItems.set(0, new HistoryItem(fragment, Integer.parseInt(String.valueOf(fragment.itemMaps.get(0).get("icon"))), (String)fragment.itemMaps.get(0).get("name"), summaryText, (Boolean)fragment.itemMaps.get(0).get("selected")));
        }
        return null;
	
	}
	
	protected void onStorageItemUpdated(Void result)
	{
		super.onPostExecute(result);
		((HistoryAdapter)fragment.listView.getAdapter()).notifyDataSetChanged();
        // The adapter is notified on the UI thread after the background replacement.
        fragment.loadingLayout.setVisibility(View.GONE);
	}
	

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		fragment.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return updateStorageItem((Void[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		onStorageItemUpdated((Void) result);
	}
}
