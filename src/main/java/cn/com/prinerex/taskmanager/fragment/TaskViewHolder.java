/*
 * Caches the icon, name, size and checkbox views of one task row, so TaskListAdapter looks them up
 * once per inflated row and reuses them when the row is recycled.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class TaskViewHolder {
	final TaskListFragment fragment;
    public ImageView icon;
    public TextView name;
    public TextView size;
    public CheckBox checkBox;
    
    public TaskViewHolder(TaskListFragment taskFragment){
    	fragment = taskFragment;
        icon = null;
        name = null;
        size = null;
        checkBox = null;
    }
}
