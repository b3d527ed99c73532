package cn.com.prinerex.taskmanager.fragment;

import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CallLog;

/**
 * Deletes call log rows on a background thread. The caller needs call-log write permission.
 */
class CallLogClearAllTask extends AsyncTask{
	final HistoryListViewFragment fragment;
	
	CallLogClearAllTask(HistoryListViewFragment mHistoryListViewFragment){
		fragment = mHistoryListViewFragment;
	}

	
	protected Void deleteAllCallLogs(Void ... arrayf)
	{
		Uri allCalls = CallLog.Calls.CONTENT_URI;
		// Removes only rows with type 3 (CallLog.Calls.MISSED_TYPE); other types stay.
		fragment.getActivity().getContentResolver().delete(allCalls, "type=3", null);
		return null;
	}
	
	
	protected void onCallLogsCleared(Void void1)
	{
		super.onPostExecute(void1);
	}
	

	
	
	
	

	@Override
	protected Object doInBackground(Object aobj[])
	{
		return deleteAllCallLogs((Void[])aobj);
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		onCallLogsCleared((Void)obj);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
