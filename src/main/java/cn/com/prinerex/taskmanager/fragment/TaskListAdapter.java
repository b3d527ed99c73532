/*
 * Adapts the fragment's processes list to a ListView, reading the field on each call so a
 * reassigned list shows after the next notify. Rows are recycled through a TaskViewHolder in the
 * view tag. Each bind shows the icon, label and memory use, sets the checkbox from the process's
 * checked flag and attaches a TaskCheckedChangeListener for that position.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.prinerex.taskmanager.calllog.RunningProcess;
import cn.com.prinerex.taskmanagerfb.R;

class TaskListAdapter extends BaseAdapter
{
	final TaskListFragment fragment;
	
	TaskListAdapter(TaskListFragment taskFragment){
		fragment = taskFragment;
	}

	public RunningProcess getTaskItem(int position)
	{
		return (RunningProcess)fragment.processes.get(position);
	}


	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount()
	{
		// A null processes list counts as empty, so the view shows no rows before the first load.
		return fragment.processes == null ? 0 : fragment.processes.size();
	}

	
	@Override
	public Object getItem(int position)
	{
		return getTaskItem(position);
	}

	
	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, so ids change when the list is reordered.
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		TaskViewHolder holder = null;
		if(convertView == null){
			convertView = View.inflate(fragment.getActivity(), R.layout.task_listview_item, null);
			holder = new TaskViewHolder(fragment);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_item_icon_task);
            holder.size = (TextView)convertView.findViewById(R.id.tv_item_size_task);
            holder.name = (TextView)convertView.findViewById(R.id.tv_item_task);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_item_task);
            convertView.setTag(holder);
		}else{
			holder = (TaskViewHolder)convertView.getTag();
		}
		 // The listener is replaced before setChecked below, so a recycled box reports changes for
		 // this row's position, not for the row it showed before.
		 holder.checkBox.setOnCheckedChangeListener(new TaskCheckedChangeListener(this, position));
	      
        RunningProcess itemInfo = (RunningProcess)fragment.processes.get(position);
        holder.icon.setImageDrawable(itemInfo.getIcon());
        holder.name.setText(itemInfo.getLabel());
        String memoryTmp = fragment.getString(R.string.task_occupy_memory);
        // Shown as the occupy-memory label, a colon and the size from formatFileSize.
        holder.size.setText((new StringBuilder(String.valueOf(memoryTmp))).append(":").append(Formatter.formatFileSize(fragment.getActivity().getApplicationContext(), itemInfo.getMemory())).toString());
        holder.checkBox.setChecked(itemInfo.isChecked());
        // The app's own entry hides its box (INVISIBLE, space kept) so it cannot be checked.
        if (fragment.getActivity().getPackageName().equals(itemInfo.getPackageName()))
            holder.checkBox.setVisibility(View.INVISIBLE);
        else
            holder.checkBox.setVisibility(View.VISIBLE);
		
		return convertView;
	}

	

	
}
