/*
 * Maps a tap on one of the manual clear rows to the matching ManualClearFragment action and shows
 * a toast when that action returns false. The toast text is the his_not_install string, a space
 * and the app's label, so the same message appears whether the app is missing or opening its
 * screen failed.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

class ManualClearItemClickListener implements AdapterView.OnItemClickListener {
	ManualClearFragment owner;
	
	ManualClearItemClickListener(ManualClearFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView< ?> parent, View view, int position, long id) {
		// Positions follow the fragment's iconIds order: 0 Gmail, 1 maps, 2 search, 3 YouTube, 4
		// Chrome, 5 downloads. Any other position only refreshes.
		switch (position) {
		case 0:
			if (!this.owner.clearGmail()) {
				ToastHelper.getInstance().showToast(this.owner.getActivity(),
						new StringBuilder()
						.append(this.owner.getString(R.string.his_not_install))
						.append(" ").append("GMail").toString());
			}
			break;
		case 1:
			if (!this.owner.clearGoogleMaps()) {
				ToastHelper.getInstance().showToast(this.owner.getActivity(),
						new StringBuilder().append(this.owner.getString(R.string.his_not_install))
						.append(" ").append(this.owner.getString(R.string.his_google_map)).toString());
			}

			break;
		case 2:
			if (!this.owner.clearGoogleSearch()) {
				ToastHelper.getInstance().showToast(this.owner.getActivity(),
						new StringBuilder().append(this.owner.getString(R.string.his_not_install))
						.append(" ").append(this.owner.getString(R.string.his_google_search)).toString());
			}

			break;
		case 3:
			if (!this.owner.clearYoutube()) {
				ToastHelper.getInstance().showToast(this.owner.getActivity(),
						new StringBuilder().append(this.owner.getString(R.string.his_not_install))
						.append(" ").append("YouTube").toString());
			}

			break;
		case 4:
			if (!this.owner.clearChrome()) {
				ToastHelper.getInstance().showToast(this.owner.getActivity(),
						new StringBuilder().append(this.owner.getString(R.string.his_not_install))
						.append(" ").append("Chrome").toString());
			}

			break;
			case 5:
				if (!this.owner.openDownloads()) {
					ToastHelper.getInstance().showToast(this.owner.getActivity(),
							new StringBuilder().append(this.owner.getString(R.string.his_not_install))
							.append(" ").append(this.owner.getString(R.string.his_download_module)).toString());
				}

				break;
		default:
			break;
		}

		// Runs after every tap, including positions the switch ignores. Once the list has its
		// adapter, this only notifies it and resets the title.
		this.owner.refreshList();
	}
}
