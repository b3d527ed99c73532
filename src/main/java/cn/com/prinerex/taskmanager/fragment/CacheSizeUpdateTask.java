/*
 * Recomputes the total app cache size off the UI thread and writes it, as a formatted summary,
 * into slot 1 of the fragment's historyItems. The new item reuses the icon, name and selected flag
 * stored in itemMaps entry 1. The loading layout is shown before the work and hidden after the
 * adapter is notified.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;
import android.text.format.Formatter;
import android.view.View;

import cn.com.prinerex.taskmanager.engine.CacheInfoProvider;


class CacheSizeUpdateTask extends AsyncTask{
	
	final HistoryListViewFragment fragment;
	
	CacheSizeUpdateTask(HistoryListViewFragment historyListViewFragment){
		fragment = historyListViewFragment;
	}
	
	protected Void updateCacheItem(Void ... params)
	{
		if (fragment.getActivity() != null)
        {
            CacheInfoProvider acp = new CacheInfoProvider();
            acp.getCacheItems(fragment.getActivity());
            // The total is read after getCacheItems on the same provider, and formatFileSize
            // renders the byte count as readable text.
            String summaryText = (new StringBuilder("")).append(Formatter.formatFileSize(fragment.getActivity(), acp.getTotalSize())).toString();
            // The icon is stored in the map as a plain object and is parsed from its string form
            // to an int.
            fragment.historyItems.set(1, new HistoryItem(fragment, Integer.parseInt(String.valueOf(fragment.itemMaps.get(1).get("icon"))), (String)fragment.itemMaps.get(1).get("name"), summaryText, (Boolean)fragment.itemMaps.get(1).get("selected")));
        }
        return null;
	}
	
	
protected void onCacheItemUpdated(Void result)
{
	super.onPostExecute(result);
	((HistoryAdapter)fragment.listView.getAdapter()).notifyDataSetChanged();
    // This hides the panel shown in the pre-execute step.
    fragment.loadingLayout.setVisibility(View.GONE);
}


@Override
protected void onPreExecute()
{
	super.onPreExecute();
    fragment.loadingLayout.setVisibility(View.VISIBLE);
}

@Override
protected Object doInBackground(Object [] args){
	return updateCacheItem((Void[]) args);
}
@Override
protected void onPostExecute(Object result){
	onCacheItemUpdated((Void)result);
}

}
