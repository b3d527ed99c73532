package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;

/**
 * Raw AsyncTask, so the typed methods below are reached through casts in the Object overrides.
 */
class TaskRefreshTask extends AsyncTask{
	final TaskListFragment fragment;
	
	TaskRefreshTask(TaskListFragment taskfragment){
		fragment = taskfragment;
	}
	protected Void refreshTasks(Void ... arrayf)
	{
		// A detached fragment has no activity, so loading is skipped and the list keeps its old
		// contents.
		if (fragment.getActivity() != null)
			fragment.loadProcesses();
		return null;
	}
	
	protected void onRefreshFinished(Void void1)
	{
		super.onPostExecute(void1);
		// 4 is View.INVISIBLE; the loading panel keeps its space.
		fragment.loadingLayout.setVisibility(4);
		fragment.updateList();
	}
	

	@Override
	protected Object doInBackground(Object aobj[])
	{
		return refreshTasks((Void[])aobj);
	}


	@Override
	protected void onPostExecute(Object obj)
	{
		onRefreshFinished((Void)obj);
	}


	@Override
	protected void onPreExecute()
	{
		fragment.loadingLayout.setVisibility(0);
		super.onPreExecute();
	}
	
	
}
