package cn.com.prinerex.taskmanager.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.com.prinerex.taskmanager.calllog.RunningProcess;
import cn.com.prinerex.taskmanager.util.ToastHelper;

class TaskActionClickListener
	implements android.content.DialogInterface.OnClickListener
{
	private final int position;
	/**
	 * The dialog's menu labels, in the same order as the switch cases, used only for the toast
	 * text.
	 */
	private final String[] itemNames;
	final TaskItemClickListener listener;
	
	TaskActionClickListener(TaskItemClickListener taskItemClickListener, int position, String itemNames[])
	{
		listener = taskItemClickListener;
		
		this.position = position;
		this.itemNames = itemNames;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which)
	{
        String taskName = ((RunningProcess)listener.fragment.processes.get(position)).getLabel();
        String pkgName = ((RunningProcess)listener.fragment.processes.get(position)).getPackageName();
        switch (which)
        {
        case 0:
            listener.fragment.launchApp(pkgName);
            break;
        // killBackgroundProcesses only affects background processes of this package, then the
        // list is reloaded.
        case 1:
            ((ActivityManager)listener.fragment.getActivity().getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(pkgName);
    		listener.fragment.refreshTasks();
            break;
        case 2:
    		listener.fragment.openAppSettings(pkgName);
            break;
        case 3:
            Uri packageUri = Uri.fromParts("package", pkgName, null);
            Intent uninstallIntent = new Intent("android.intent.action.DELETE", packageUri);
            listener.fragment.startActivityForResult(uninstallIntent, 100);
            break;
        case 4:
            Uri marketUri = Uri.parse((new StringBuilder("market://details?id=")).append(pkgName).toString());
            Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
            listener.fragment.startActivity(marketIntent);
            break;
        }
        // The toast is shown for every index, after the action, so itemNames must have an entry
        // for any which value the dialog can send.
        ToastHelper.getInstance().showToast(listener.fragment.getActivity(), (new StringBuilder(String.valueOf(itemNames[which]))).append(":").append(taskName).toString());
    }
}
