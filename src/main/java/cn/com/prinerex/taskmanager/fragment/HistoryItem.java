/*
 * Row data for one history entry: drawable resource id, title, size text, and a selected flag
 * written by HistoryCheckListener.
 */
package cn.com.prinerex.taskmanager.fragment;

class HistoryItem {
	HistoryListViewFragment owner;
	public int icon;
	public String size;
	public String title;
	public boolean selected = false;

	public HistoryItem(HistoryListViewFragment owner,int icon, String title, String size,
			boolean selected) {
		this.owner = owner;
		this.icon = icon;
		this.size = size;
		this.title = title;
		this.selected = selected;
	}
}
