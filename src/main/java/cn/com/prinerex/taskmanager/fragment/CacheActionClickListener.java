package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.com.prinerex.taskmanager.calllog.AppCacheItem;

class CacheActionClickListener implements
		android.content.DialogInterface.OnClickListener {
	/**
	 * Index into listener.fragment.cacheInfoList. The list must still hold this row when the
	 * dialog is clicked.
	 */
	private final int position;
	final ItemClickListener listener;

	CacheActionClickListener(ItemClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String packageName = ((AppCacheItem) listener.fragment.cacheInfoList
				.get(position)).getPackageName();
		// Any other which value leaves the click with no effect.
		switch (which) {
		case 0:
			listener.fragment.launchApp(packageName);
			break;
		case 1:
			listener.fragment.openAppDetails(packageName);
			break;
		case 2:
			Uri packageUri = Uri.fromParts("package", packageName, null);
			Intent intent = new Intent("android.intent.action.DELETE",
					packageUri);
			listener.fragment.startActivityForResult(intent, 100);
			break;
		case 3:
			Uri marketUri = Uri.parse((new StringBuilder(
					"market://details?id=")).append(packageName)
					.toString());
			Intent marketIntent = new Intent("android.intent.action.VIEW",
					marketUri);
			listener.fragment.startActivity(marketIntent);
			break;
		}

	}

}
