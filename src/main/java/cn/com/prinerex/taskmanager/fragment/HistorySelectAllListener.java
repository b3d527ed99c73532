/*
 * Applies the select-all checkbox to the history rows through saveCheckedFlag and records which
 * way it went in eventParams under this class's simple name. It reports the click with one of two
 * event codes, then calls refreshSelection so the view reflects the new flags.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.CompoundButton;

class HistorySelectAllListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final HistoryListViewFragment fragment;
	
	HistorySelectAllListener(HistoryListViewFragment historyListViewFragment)
	{
		fragment = historyListViewFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		int i;
		if(isChecked)
		{
			for(i = 0; i < fragment.historyItems.size(); i++)
				fragment.saveCheckedFlag(i, true);
			fragment.eventParams.put(getClass().getSimpleName(), "cb_history_all_checked");
			HistoryListViewFragment.reportEvent(fragment.getActivity(), fragment.clickEventKey, fragment.eventParams, 100003L);
		} else
		{
			for(i = 0; i <= fragment.historyItems.size(); i++)
				fragment.saveCheckedFlag(i, false);

			fragment.eventParams.put(getClass().getSimpleName(), "cb_history_all_not_checked");
			HistoryListViewFragment.reportEvent(fragment.getActivity(), fragment.clickEventKey, fragment.eventParams, 100004L);
		}
		// This runs after either branch, so both checking and unchecking reach the list.
		fragment.refreshSelection();
	}
}
