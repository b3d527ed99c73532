/*
 * Each listener is bound to one row position when TaskListAdapter binds the row. It writes to the
 * process at that index in the adapter's fragment.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.CompoundButton;

import cn.com.prinerex.taskmanager.calllog.RunningProcess;

/**
 * Copies a row checkbox state into the process's checked flag and refreshes the list.
 */
class TaskCheckedChangeListener
	implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final TaskListAdapter adapter;
	private final int position;
	
	TaskCheckedChangeListener(TaskListAdapter taskListAdapter, int position)
	{
		adapter = taskListAdapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Because getView sets this listener before calling setChecked, a recycled row whose box
		// state changes also lands here and triggers updateList.
		if(isChecked)
        {
        	((RunningProcess)adapter.fragment.processes.get(position)).setChecked(true);
        	adapter.fragment.updateList();
        } else
        {
        	((RunningProcess)adapter.fragment.processes.get(position)).setChecked(false);
        	adapter.fragment.updateList();
        }
	}
}
