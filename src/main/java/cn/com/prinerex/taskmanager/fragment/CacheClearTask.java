/*
 * Runs the fragment's infoProvider.clearAllCache off the UI thread. Then, on the UI thread, it
 * empties cacheInfoList, refreshes the list adapter, shows a toast built from two string resources
 * and asks NotificationSettings to cancel its notification if needed. Both steps skip their work
 * when the fragment has no activity.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;

import cn.com.prinerex.taskmanager.util.NotificationSettings;
import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

class CacheClearTask extends AsyncTask{
	final CacheFragment fragment;
	
	CacheClearTask(CacheFragment cacheFragment){
		fragment = cacheFragment;
	}


	protected Void clearCacheInBackground(Void ... params)
	{
		if (fragment.getActivity() != null)
            fragment.infoProvider.clearAllCache(fragment.getActivity());
		return null;
	}
	
	protected void onCacheCleared(Void result)
	{
		super.onPostExecute(result);
		// A fragment detached while clearing ran has no activity to show the result in.
		if (fragment.getActivity() == null)
			return;
		// The list is emptied rather than reloaded, so the adapter shows no rows until something
		// refills cacheInfoList.
		fragment.cacheInfoList.clear();
		((CacheListAdapter)fragment.cacheListView.getAdapter()).notifyDataSetChanged();
		String cleaned = fragment.getString(R.string.his_cleaned);
        String appCache = fragment.getString(R.string.his_app_cache);
        ToastHelper.getInstance().showToast(fragment.getActivity(), (new StringBuilder(String.valueOf(appCache))).append(" ").append(cleaned).toString());
        NotificationSettings.getInstance(fragment.getActivity()).cancelNotificationIfNeeded(fragment.getActivity());
	}


	@Override
	protected Object doInBackground(Object params[])
	{
		return clearCacheInBackground((Void[])params);
	}


	@Override
	protected void onPostExecute(Object result)
	{
		onCacheCleared((Void)result);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

}
