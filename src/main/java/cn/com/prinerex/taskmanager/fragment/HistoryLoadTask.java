package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;

/**
 * Lists the user processes into the static userProcesses and kills their background apps, off the
 * UI thread.
 */
class HistoryLoadTask extends AsyncTask {
	final HistoryListViewFragment fragment;
	
	HistoryLoadTask(HistoryListViewFragment historyfragment){
		fragment = historyfragment;
	}
	protected Void killUserProcesses(Void ... arrayf)
	{
		if(fragment.getActivity() != null){
			// The shared static field is written before the kill call reads it.
			HistoryListViewFragment.userProcesses = fragment.processManager.getUserProcessesLite(fragment.getActivity());
			fragment.killBackgroundApps(HistoryListViewFragment.userProcesses);
		}
		return null;
	}
	
	protected void onProcessesKilled(Void void1)
	{
		super.onPostExecute(void1);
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
