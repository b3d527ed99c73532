/*
 * Caches a dialed call row's name and time views, kept as its tag.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.TextView;

class DialedCallHolder {
	TextView name;
	TextView time;
	
	HistoryListViewFragment owner;
	
	DialedCallHolder(HistoryListViewFragment owner) {
		this.owner = owner;
	}
}
