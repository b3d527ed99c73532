/*
 * Opens an action dialog when a row of CacheFragment's cache list is tapped, titled with the name
 * and icon of the AppCacheItem at that position in cacheInfoList. The chosen action goes to
 * CacheActionClickListener, and Cancel closes the dialog with no listener.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.com.prinerex.taskmanager.calllog.AppCacheItem;
import cn.com.prinerex.taskmanagerfb.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final CacheFragment fragment;

    ItemClickListener(final CacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // The dialog reports the chosen index 0–3 in this array order. CacheActionClickListener
        // receives that index together with the row position.
        final String[] array = {this.fragment.getString(R.string.task_launch), this.fragment.getString(R.string.task_menu_clear_cache), this.fragment.getString(R.string.task_uninstall), this.fragment.getString(R.string.task_application_market)};
        // The tapped position indexes cacheInfoList directly, so that list has to stay aligned
        // with the rows on screen.
        new AlertDialog.Builder(this.fragment.getActivity()).setTitle(((AppCacheItem) this.fragment.cacheInfoList.get(position)).getName()).setIcon(((AppCacheItem) this.fragment.cacheInfoList.get(position)).getIcon()).setItems(array, new CacheActionClickListener(this, position)).setNegativeButton(this.fragment.getString(R.string.his_cancel), null).show();
        // show() does not wait for a choice, so the list refresh runs at once, before the user
        // picks an action.
        this.fragment.refreshListView();
    }
}
