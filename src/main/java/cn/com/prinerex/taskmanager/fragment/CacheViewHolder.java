/*
 * Caches one cache row's icon, name and size views so CacheListAdapter looks them up once per
 * inflated row.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class CacheViewHolder {
	final CacheFragment fragment;
    public ImageView icon;
    public TextView name;
    public TextView size;
    
    public CacheViewHolder(CacheFragment cacheFragment){
    	fragment = cacheFragment;
        icon = null;
        name = null;
        size = null;
    }
}
