/*
 * Handles taps on the clean icon of a manual-clear history row. Only a click whose view id is that
 * icon does anything. The row position captured at bind time picks which of the owner fragment's
 * clear or open actions runs. When that action returns false, a toast reports the target as not
 * installed. Positions 0 to 5 are handled, and any other position does nothing.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.view.View;

import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

class CleanClickListener implements View.OnClickListener {
    final ItemAdapter adapter;
    /**
     * Row index captured in ItemAdapter.getView. The action chosen depends only on this index, not
     * on the CleanItem at that row.
     */
    private final int position;

    CleanClickListener(final ItemAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // Checks the view id so that only the clean icon triggers an action, even if the listener
        // is attached to another view.
        switch (view.getId()) {
            case R.id.iv_item_hand_clean_history_manual: {
                switch (position) {
                    // Each case calls an owner action that returns false when it cannot run. The
                    // name in the toast is a literal for some rows and a string resource for
                    // others.
                    case 0: {
                        if (!adapter.owner.clearGmail()) {
                            ToastHelper.getInstance().showToast(adapter.owner.getActivity(), String.valueOf(adapter.owner.getString(R.string.his_not_install)) + " " + "GMail");
                            break;
                        }
                        break;
                    }
                    case 1: {
                        if (!adapter.owner.clearGoogleMaps()) {
                            ToastHelper.getInstance().showToast(adapter.owner.getActivity(), String.valueOf(adapter.owner.getString(R.string.his_not_install)) + " " + adapter.owner.getString(R.string.his_google_map));
                            break;
                        }
                        break;
                    }
                    case 2: {
                        if (!adapter.owner.clearGoogleSearch()) {
                            ToastHelper.getInstance().showToast(adapter.owner.getActivity(), String.valueOf(adapter.owner.getString(R.string.his_not_install)) + " " + adapter.owner.getString(R.string.his_google_search));
                            break;
                        }
                        break;
                    }
                    case 3: {
                        if (!adapter.owner.clearYoutube()) {
                            ToastHelper.getInstance().showToast(adapter.owner.getActivity(), String.valueOf(adapter.owner.getString(R.string.his_not_install)) + " " + "YouTube");
                            break;
                        }
                        break;
                    }
                    case 4: {
                        if (!adapter.owner.clearChrome()) {
                            ToastHelper.getInstance().showToast(adapter.owner.getActivity(), String.valueOf(adapter.owner.getString(R.string.his_not_install)) + " " + "Chrome");
                            break;
                        }
                        break;
                    }
                    // Row 5 opens downloads instead of clearing a history. A false result is still
                    // reported with the not-installed text and the download-module name.
                    case 5: {
                        if (!adapter.owner.openDownloads()) {
                            ToastHelper.getInstance().showToast(adapter.owner.getActivity(), String.valueOf(adapter.owner.getString(R.string.his_not_install)) + " " + adapter.owner.getString(R.string.his_download_module));
                            break;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
