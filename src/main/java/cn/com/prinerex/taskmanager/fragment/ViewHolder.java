/*
 * Caches the four child views of one manual-clear history row, so ItemAdapter looks them up only
 * once per inflated row. The fields start null, and the adapter fills them right after inflating.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public ImageView iconView;
    public ImageView cleanButton;
    public TextView titleView;
    public TextView sizeView;
    final ManualClearFragment owner;

    public ViewHolder(ManualClearFragment manualClearFragment) {
        this.owner = manualClearFragment;
        this.iconView = null;
        this.cleanButton = null;
        this.titleView = null;
        this.sizeView = null;
    }
}
