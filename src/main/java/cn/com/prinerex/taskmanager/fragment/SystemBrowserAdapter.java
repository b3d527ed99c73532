/*
 * Fills rows from the owner fragment's browserHistory list, showing each entry's title and URL.
 * The adapter stores nothing itself, so the count and content follow whatever that list holds when
 * the list view asks; the owner must notify it after changes.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinerex.taskmanager.calllog.HistoryItem;
import cn.com.prinerex.taskmanagerfb.R;

/**
 * Shows owner.browserHistory as calllog.HistoryItem rows with title and URL. getItem returns null
 * and getItemId returns 0, so callers use the owner's list.
 */
class SystemBrowserAdapter extends BaseAdapter {
	
	/**
	 * Fragment whose browserHistory list and activity this adapter reads on every call.
	 */
	HistoryListViewFragment owner;
	
	
	SystemBrowserAdapter(HistoryListViewFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return this.owner.browserHistory.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SystemBrowserViewHolder holder = null;

		// Only a recycled RelativeLayout is reused with the holder in its tag; otherwise a
		// list_item_systembrowser row is inflated and given a new holder.
		if (convertView != null && convertView instanceof RelativeLayout) {

			holder = (SystemBrowserViewHolder) convertView.getTag();

		} else {
			holder = new SystemBrowserViewHolder(owner);
			convertView = View.inflate(this.owner.getActivity(), R.layout.list_item_systembrowser, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_systembrowser_history_name);
			holder.url = (TextView) convertView.findViewById(R.id.tv_item_systembrowser_history_url);
			convertView.setTag(holder);
		}
		// The entry is cast to the calllog HistoryItem named in the imports, not to this package's
		// HistoryItem.
		holder.name.setText(((HistoryItem) this.owner.browserHistory.get(position)).getTitle());
		holder.url.setText(((HistoryItem) this.owner.browserHistory.get(position)).getUrl());

		return convertView;
	}

}
