/*
 * Deletes, off the UI thread, the call-log rows whose type column equals 3, through the activity's
 * ContentResolver. The post-execute step does nothing beyond the base call.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;

class CallLogClearAllTask extends AsyncTask{
	final HistoryListViewFragment fragment;
	
	CallLogClearAllTask(HistoryListViewFragment historyListViewFragment){
		fragment = historyListViewFragment;
	}

	
	protected Void deleteAllCallLogs(Void ... params)
	{
		Uri allCalls = CallLog.Calls.CONTENT_URI;
		// The selection is a literal SQL clause with no arguments, and the returned count of
		// deleted rows is not used.
		fragment.getActivity().getContentResolver().delete(allCalls, "type=3", null);
		return null;
	}
	
	
	protected void onCallLogsCleared(Void result)
	{
		super.onPostExecute(result);
	}
	

	
	
	
	

	@Override
	protected Object doInBackground(Object params[])
	{
		return deleteAllCallLogs((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onCallLogsCleared((Void)result);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
