/*
 * Deletes, off the UI thread, the call-log rows whose type column equals 1, through the activity's
 * ContentResolver. Nothing is done on the UI thread afterwards.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;

class CallLogClearIncomingTask extends AsyncTask{
	final HistoryListViewFragment fragment;
	
	CallLogClearIncomingTask(HistoryListViewFragment historyListViewFragment){
		fragment = historyListViewFragment;
	}

	protected Void deleteIncomingCallLogs(Void ... params)
	{
		Uri allCalls = CallLog.Calls.CONTENT_URI;
		// The fragment must still be attached when this runs, since getActivity is dereferenced
		// directly.
		fragment.getActivity().getContentResolver().delete(allCalls, "type=1", null);
		return null;
	}
	
	
	protected void onIncomingCallLogsCleared(Void result)
	{
		super.onPostExecute(result);
	}


	@Override
	protected Object doInBackground(Object params[])
	{
		return deleteIncomingCallLogs((Void[])params);
	}


	@Override
	protected void onPostExecute(Object result)
	{
		onIncomingCallLogsCleared((Void)result);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
