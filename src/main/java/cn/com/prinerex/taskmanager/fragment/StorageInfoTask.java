/*
 * Reads available and total memory through ProcessManager off the UI thread and stores a formatted
 * summary in the fragment's summaryText. No view is touched afterwards on the UI thread.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;
import android.text.format.Formatter;

import cn.com.prinerex.taskmanager.engine.ProcessManager;
import cn.com.prinerex.taskmanagerfb.R;

class StorageInfoTask extends AsyncTask{
	final TaskListFragment fragment;
	
	StorageInfoTask(TaskListFragment taskFragment){
		fragment = taskFragment;
	}

	protected Void computeStorageInfo(Void ... params)
	{
		if (fragment.getActivity() != null)
		{
			ProcessManager pm = new ProcessManager();
			long availableSize = pm.getAvailableMemory(fragment.getActivity());
			long totalSize = pm.getTotalMemory(fragment.getActivity());
			// The free share is rounded to a whole percent. For example, 512 MB free of 2048 MB
			// gives 0.25 × 100 = 25.
			int percentage = (int)Math.round(((double)availableSize / (double)totalSize) * 100D);
			// The text is built as label:free/total, then the percentage, with a space before the
			// percent sign.
			fragment.summaryText = (new StringBuilder(String.valueOf(fragment.getString(R.string.task_free)))).append(":").append(Formatter.formatFileSize(fragment.getActivity(), availableSize)).append("/").append(Formatter.formatFileSize(fragment.getActivity(), totalSize)).append(", ").append(percentage).append(" ").append("%").toString();
		}
		return null;
	}
	
	protected void onStorageInfoReady(Void result)
	{
		super.onPostExecute(result);
	}


	@Override
	protected Object doInBackground(Object params[])
	{
		return computeStorageInfo((Void[])params);
	}


	@Override
	protected void onPostExecute(Object result)
	{
		onStorageInfoReady((Void)result);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
