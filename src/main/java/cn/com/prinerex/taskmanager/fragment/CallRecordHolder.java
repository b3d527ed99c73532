/*
 * Caches a call row's name and time views, kept as its tag.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.TextView;

class CallRecordHolder {
	TextView name;
	TextView time;
	HistoryListViewFragment owner;
	CallRecordHolder(HistoryListViewFragment owner) {
		this.owner = owner;
	}
}
