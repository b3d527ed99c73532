/*
 * Caches the icon, arrow, title, size and checkbox views of one inflated history row, so
 * HistoryAdapter can rebind it without looking them up again.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class HistoryViewHolder {
	HistoryListViewFragment owner;
	public ImageView icon = null;
	public ImageView arrow = null;
	public TextView title = null;
	public TextView size = null;
	public CheckBox checkBox = null;
	
	public HistoryViewHolder(HistoryListViewFragment owner) {
		this.owner = owner;
	}
}
