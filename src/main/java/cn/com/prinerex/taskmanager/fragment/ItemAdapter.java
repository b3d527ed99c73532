/*
 * Adapts the owner fragment's historyItems list to rows of the manual-clear list view. Each row
 * shows a CleanItem's icon, size text and title. Its clean icon gets a CleanClickListener bound to
 * the row position. Row views are recycled, with their child views cached in a ViewHolder stored
 * as the view's tag.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinerex.taskmanagerfb.R;

class ItemAdapter extends BaseAdapter {
    final ManualClearFragment owner;

    ItemAdapter(final ManualClearFragment owner) {
        super();
        this.owner = owner;
    }

    /**
     * Casts the raw list element, so an entry that is not a CleanItem throws ClassCastException
     * here.
     */
    public CleanItem getEntry(final int position) {
        return (CleanItem) owner.historyItems.get(position);
    }

    @Override
    public int getCount() {
        return owner.historyItems.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.getEntry(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its child views looked up. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            convertView = View.inflate(owner.getActivity(), R.layout.history_manual_listview_item, null);
            viewHolder = new ViewHolder(owner);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_icon_history_manual);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.tv_item_size_history_manual);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_item_history_manual);
            viewHolder.cleanButton = (ImageView) convertView.findViewById(R.id.iv_item_hand_clean_history_manual);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, recycled or not, so a reused row's icon acts for its new position
        // rather than the one it was created for.
        viewHolder.cleanButton.setOnClickListener(new CleanClickListener(this, position));
        final CleanItem entry = this.getEntry(position);
        viewHolder.iconView.setImageDrawable(this.owner.getResources().getDrawable(entry.iconRes));
        viewHolder.sizeView.setText(entry.sizeText);
        viewHolder.titleView.setText(entry.title);
        return convertView;
    }
}
