/*
 * Keeps one row's checkbox in step with the fragment: on each change it sets the item's selected
 * field and the saved flag for its fixed position, then asks the owner to refresh its selection.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.CompoundButton;

class HistoryCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final int position;

	HistoryCheckListener(HistoryAdapter  owner,int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	HistoryAdapter owner;

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			((HistoryItem) this.owner.owner.historyItems.get(position)).selected = true;
			this.owner.owner.saveCheckedFlag(position, true);
		} else {
			this.owner.owner.saveCheckedFlag(position, false);
			((HistoryItem) this.owner.owner.historyItems.get(position)).selected = false;
		}
		this.owner.owner.refreshSelection();
	}
}
