package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/**
 * Raw AsyncTask, so the typed methods below are reached through casts in the Object overrides.
 */
class TaskRefreshTask extends AsyncTask{
	final TaskListFragment fragment;
	
	TaskRefreshTask(TaskListFragment taskFragment){
		fragment = taskFragment;
	}
	protected List refreshTasks(Void ... params)
	{
		// A detached fragment has no activity, so loading is skipped and the list keeps its old
		// contents.
		if (fragment.getActivity() != null)
			return fragment.loadProcesses();
		return null;
	}
	
	protected void onRefreshFinished(List list)
	{
		super.onPostExecute(list);
		// The loading panel keeps its space.
		fragment.loadingLayout.setVisibility(View.INVISIBLE);
		// The new list takes the place of processes here on the main thread, just before the
		// adapter is told, so the adapter never sees it change under it.
		if (list != null)
			fragment.processes = list;
		fragment.updateList();
	}
	

	@Override
	protected Object doInBackground(Object params[])
	{
		return refreshTasks((Void[])params);
	}


	@Override
	protected void onPostExecute(Object result)
	{
		onRefreshFinished((List)result);
	}


	@Override
	protected void onPreExecute()
	{
		fragment.loadingLayout.setVisibility(View.VISIBLE);
		super.onPreExecute();
	}
	
	
}
