/*
 * Clears stored search-query suggestions off the UI thread. It builds a SearchRecentSuggestions
 * for each of six provider authorities and calls clearHistory on it. Failures are printed and do
 * not stop the task. Nothing runs on the UI thread afterwards except the base post-execute.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.os.AsyncTask;
import android.content.SearchRecentSuggestionsProvider;
import android.provider.SearchRecentSuggestions;

class SearchHistoryClearTask extends AsyncTask{
	final HistoryListViewFragment fragment;
	SearchHistoryClearTask(HistoryListViewFragment historyListViewFragment){
		fragment = historyListViewFragment;
	}
	/**
	 * Each authority has its own try, so one that is absent or refuses is logged and the rest are
	 * still tried. Merging them into one try would stop at the first failure.
	 */
	protected Void clearSearchHistory(Void ... params)
	{
		// Each block builds a SearchRecentSuggestions bound to one authority, with the activity as
		// context, and asks it to clear that provider's stored history. The fragment should
		// therefore be attached when the task runs.
		try
        {
            (new SearchRecentSuggestions(fragment.getActivity(), "com.android.vending.SuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)).clearHistory();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        try
        {
            (new SearchRecentSuggestions(fragment.getActivity(), "com.android.vending.RecentSuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)).clearHistory();
        }
        catch (Exception exception1)
        {
            exception1.printStackTrace();
        }
        try
        {
            (new SearchRecentSuggestions(fragment.getActivity(), "com.google.android.finsky.RecentSuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)).clearHistory();
        }
        catch (Exception exception2)
        {
            exception2.printStackTrace();
        }
        try
        {
            (new SearchRecentSuggestions(fragment.getActivity(), "com.google.android.finsky.SuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)).clearHistory();
        }
        catch (Exception exception3)
        {
            exception3.printStackTrace();
        }
        try
        {
            (new SearchRecentSuggestions(fragment.getActivity(), "com.google.android.finsky.providers.SuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)).clearHistory();
        }
        catch (Exception exception4)
        {
            exception4.printStackTrace();
        }
        try
        {
            (new SearchRecentSuggestions(fragment.getActivity(), "com.google.android.finsky.providers.RecentSuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)).clearHistory();
        }
        catch (Exception exception5)
        {
            exception5.printStackTrace();
        }
        // Returns null because the task yields no result; onPostExecute receives it as Void.
        return null;
		
	}
	
	protected void onSearchHistoryCleared(Void result)
	{
		// Only the base method runs here, and it does nothing, so no view is updated after
		// clearing.
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object params[])
	{
		return clearSearchHistory((Void[])params);
	}
	

	@Override
	protected void onPostExecute(Object result)
	{
		onSearchHistoryCleared((Void)result);
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}
}
