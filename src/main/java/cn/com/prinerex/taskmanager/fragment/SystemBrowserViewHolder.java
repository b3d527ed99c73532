/*
 * Caches a browser history row's title and URL views, kept as its tag.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.TextView;

class SystemBrowserViewHolder {
	TextView name;
	TextView url;
	HistoryListViewFragment owner;
	SystemBrowserViewHolder(HistoryListViewFragment owner) {
		this.owner = owner;
	}
}
