/*
 * The background step skips all work when the fragment has no activity. The fresh list is stored
 * in the static HistoryListViewFragment.userProcesses, so it outlives this fragment instance,
 * before killBackgroundApps reads it. Nothing is updated on the UI thread afterwards.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;

/**
 * Lists the user processes into the static userProcesses and kills their background apps, off the
 * UI thread.
 */
class HistoryLoadTask extends AsyncTask {
	final HistoryListViewFragment fragment;
	
	HistoryLoadTask(HistoryListViewFragment historyListViewFragment){
		fragment = historyListViewFragment;
	}
	protected Void killUserProcesses(Void ... params)
	{
		if(fragment.getActivity() != null){
			// The list is assigned first and then passed in, so killBackgroundApps gets exactly
			// this fresh list.
			HistoryListViewFragment.userProcesses = fragment.processManager.getUserProcessesLite(fragment.getActivity());
			fragment.killBackgroundApps(HistoryListViewFragment.userProcesses);
		}
		return null;
	}
	
	protected void onProcessesKilled(Void result)
	{
		super.onPostExecute(result);
	}

	
	

	@Override
	protected Object doInBackground(Object[] args) {
		return killUserProcesses((Void[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		onProcessesKilled((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
