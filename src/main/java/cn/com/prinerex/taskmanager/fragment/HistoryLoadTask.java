package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;

/**
 * Loads the history items into the static selection and kills background apps for them, off the UI
 * thread.
 */
class HistoryLoadTask extends AsyncTask {
	final HistoryListViewFragment fragment;
	
	HistoryLoadTask(HistoryListViewFragment historyfragment){
		fragment = historyfragment;
	}
	protected Void loadHistoryData(Void ... arrayf)
	{
		if(fragment.getActivity() != null){
			// The shared static field is written before the kill call reads it.
			HistoryListViewFragment.selectedItems = fragment.dataLoader.getUserProcessesLite(fragment.getActivity());
			fragment.killBackgroundApps(HistoryListViewFragment.selectedItems);
		}
		return null;
	}
	
	protected void onHistoryLoaded(Void void1)
	{
		super.onPostExecute(void1);
	}

	
	

	@Override
	protected Object doInBackground(Object[] args) {
		return loadHistoryData((Void[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		onHistoryLoaded((Void) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
