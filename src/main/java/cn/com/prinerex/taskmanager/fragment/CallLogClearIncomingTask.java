package cn.com.prinerex.taskmanager.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;

/**
 * Deletes call log rows on a background thread. The caller needs call-log write permission.
 */
class CallLogClearIncomingTask extends AsyncTask{
	final HistoryListViewFragment fragment;
	
	CallLogClearIncomingTask(HistoryListViewFragment mHistoryListViewFragment){
		fragment = mHistoryListViewFragment;
	}

	protected Void deleteIncomingCallLogs(Void ... arrayf)
	{
		Uri allCalls = CallLog.Calls.CONTENT_URI;
		// Removes only rows with type 1 (CallLog.Calls.INCOMING_TYPE).
		fragment.getActivity().getContentResolver().delete(allCalls, "type=1", null);
		return null;
	}
	
	
	protected void onIncomingCallLogsCleared(Void void1)
	{
		super.onPostExecute(void1);
	}


	@Override
	protected Object doInBackground(Object aobj[])
	{
		return deleteIncomingCallLogs((Void[])aobj);
	}


	@Override
	protected void onPostExecute(Object obj)
	{
		onIncomingCallLogsCleared((Void)obj);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
