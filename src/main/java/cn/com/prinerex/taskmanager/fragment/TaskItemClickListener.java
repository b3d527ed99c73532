/*
 * Opens a dialog for the tapped process, titled with its label and icon. The dialog lists five
 * actions in an order that TaskActionClickListener matches by index, plus a cancel button that
 * does nothing.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import cn.com.prinerex.taskmanager.calllog.RunningProcess;
import cn.com.prinerex.taskmanagerfb.R;

class TaskItemClickListener
	implements AdapterView.OnItemClickListener
{
	final TaskListFragment fragment;
	
	TaskItemClickListener(TaskListFragment taskFragment)
	{
		fragment = taskFragment;
	}

	/**
	 * handle list view item click
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, final int position, long id)
	{
		// The array is passed both as dialog items and to TaskActionClickListener for its toast,
		// so the order here fixes what each index means.
		String menuList[] = {
								fragment.getString(R.string.task_launch),
								fragment.getString(R.string.task_stop),
								fragment.getString(R.string.task_force_stop_clear_up_cache),
								fragment.getString(R.string.task_uninstall),
								fragment.getString(R.string.task_application_market)
							};
		(new AlertDialog.Builder(fragment.getActivity())).setTitle(((RunningProcess)fragment.processes.get(position)).getLabel()).setIcon(((RunningProcess)fragment.processes.get(position)).getIcon()).setItems(menuList, new TaskActionClickListener(this, position, menuList)).setNegativeButton(fragment.getString(R.string.his_cancel), null).show();
        fragment.updateList();
	}
}
