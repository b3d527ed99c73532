/*
 * Fills each list row with one call record from the owner fragment's missedCalls list: getCount
 * reads that list's size, and getView binds number, name and formatted date by position into a
 * reused or newly inflated row. The adapter holds no data, so the owner must change missedCalls
 * and then notify it.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prinerex.taskmanager.calllog.CallRecord;
import cn.com.prinerex.taskmanagerfb.R;

import java.text.SimpleDateFormat;

/**
 * Shows owner.missedCalls as CallRecord rows. getItem and getItemId return placeholders, so
 * callers read records from the owner's list by position.
 */
class CallRecordAdapter extends BaseAdapter {
	/**
	 * Fragment whose missedCalls list and activity this adapter reads on every call.
	 */
	HistoryListViewFragment owner;
	CallRecordAdapter(HistoryListViewFragment owner) {
		this.owner = owner;
	}
	@Override
	public int getCount() {
		return this.owner.missedCalls.size();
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
		CallRecordHolder holder = null;

		// Only a recycled RelativeLayout is reused with the holder in its tag; otherwise a
		// list_item_call row is inflated and given a new holder.
		if (convertView != null && convertView instanceof RelativeLayout) {

			holder = (CallRecordHolder) convertView.getTag();

		} else {
			holder = new CallRecordHolder(owner);
			// Inflated without a parent; the list view attaches the returned row itself.
			convertView = View.inflate(owner.getActivity(), R.layout.list_item_call, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_call_name);
			holder.time = (TextView) convertView.findViewById(R.id.tv_item_call_time);
			convertView.setTag(holder);
		}
		// The name line is the number, two spaces, then the name, so number 123 and name Home show
		// as "123  Home".
		holder.name.setText(new StringBuilder().append(((CallRecord) this.owner.missedCalls.get(position)).getNumber()).append("  ")
				.append(((CallRecord) this.owner.missedCalls.get(position)).getName()).toString());
		// HH is the 24-hour hour, so 14:05:00 prints as 14:05:00.
		holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
				((CallRecord) this.owner.missedCalls.get(position)).getDate()).toString());

		return convertView;
	}

}
