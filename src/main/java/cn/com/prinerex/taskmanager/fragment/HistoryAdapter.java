/*
 * Binds the owner fragment's historyItems to checkable rows: getView fills icon, size text and
 * title from each HistoryItem, while the checkbox state comes from owner.isItemChecked rather than
 * from the item. Each bind installs a HistoryCheckListener for that row's position, which writes
 * changes back to the owner.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinerex.taskmanagerfb.R;

/**
 * Shows the owner's historyItems list as HistoryItem rows with a checkbox. The item id is simply the
 * position.
 */
class HistoryAdapter extends BaseAdapter {
	HistoryListViewFragment owner;
	HistoryAdapter(HistoryListViewFragment owner) {
		this.owner = owner;
	}
	/**
	 * Typed lookup shared by getItem and getView; casts the owner's raw list entry to HistoryItem.
	 */
	public HistoryItem getItemAt(int position) {
		return (HistoryItem) this.owner.historyItems.get(position);
	}

	@Override
	public int getCount() {

		return this.owner.historyItems.size();
	}

	@Override
	public Object getItem(int position) {

		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(this.owner.getActivity(), R.layout.history_listview_item, null);
			holder = new HistoryViewHolder(this.owner);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_icon_history);
			holder.size = (TextView) convertView.findViewById(R.id.tv_item_size_history);
			holder.title = (TextView) convertView.findViewById(R.id.tv_item_history);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_item_history);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_item_right_arrow_history);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		// Rows at positions 7 and 8 show neither arrow nor size; every other row sets both visible
		// again, because a recycled row may have come from position 7 or 8.
		if (position == 7 || position == 8) {
			holder.arrow.setVisibility(View.GONE);
			holder.size.setVisibility(View.GONE);
		} else {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.size.setVisibility(View.VISIBLE);
		}

		// The new listener goes on before setChecked, so any state change below reaches the
		// listener for this position, not one left from the row's earlier position.
		holder.checkBox.setOnCheckedChangeListener(new HistoryCheckListener(this,position));

		HistoryItem item = getItemAt(position);
		// item.icon holds a drawable resource id.
		holder.icon.setImageDrawable(this.owner.getResources().getDrawable(item.icon));
		holder.size.setText(item.size);
		holder.title.setText(item.title);
		holder.checkBox.setChecked(this.owner.isItemChecked(position));

		return convertView;
	}
}
