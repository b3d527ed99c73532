/*
 * Deletes, off the UI thread, the call-log rows whose type column equals 2, through the activity's
 * ContentResolver. Nothing is done on the UI thread afterwards.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;

class CallLogClearOutgoingTask extends AsyncTask{
	final HistoryListViewFragment fragment;
	
	CallLogClearOutgoingTask(HistoryListViewFragment historyListViewFragment){
		fragment = historyListViewFragment;
	}

	
	protected Void deleteOutgoingCallLogs(Void ... params)
	{
		Uri allCalls = CallLog.Calls.CONTENT_URI;
		// The fragment must still be attached here, since getActivity is dereferenced directly,
		// and the deleted-row count is ignored.
		fragment.getActivity().getContentResolver().delete(allCalls, "type=2", null);
		return null;
	}
	
	
	protected void onOutgoingCallLogsCleared(Void result)
	{
		super.onPostExecute(result);
	
	}

	
	@Override
	protected Object doInBackground(Object params[])
	{
		return deleteOutgoingCallLogs((Void[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onOutgoingCallLogsCleared((Void)result);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	
}
