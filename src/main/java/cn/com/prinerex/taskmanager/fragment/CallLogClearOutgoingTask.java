package cn.com.prinerex.taskmanager.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;

/**
 * Deletes call log rows on a background thread. The caller needs call-log write permission.
 */
class CallLogClearOutgoingTask extends AsyncTask{
	final HistoryListViewFragment fragment;
	
	CallLogClearOutgoingTask(HistoryListViewFragment mHistoryListViewFragment){
		fragment = mHistoryListViewFragment;
	}

	
	protected Void deleteOutgoingCallLogs(Void ... arrayf)
	{
		// Removes only rows with type 2 (CallLog.Calls.OUTGOING_TYPE).
		Uri allCalls = CallLog.Calls.CONTENT_URI;
		fragment.getActivity().getContentResolver().delete(allCalls, "type=2", null);
		return null;
	}
	
	
	protected void onOutgoingCallLogsCleared(Void void1)
	{
		super.onPostExecute(void1);
	
	}

	
	@Override
	protected Object doInBackground(Object aobj[])
	{
		return deleteOutgoingCallLogs((Void[])aobj);
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		onOutgoingCallLogsCleared((Void)obj);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
	
	
}
