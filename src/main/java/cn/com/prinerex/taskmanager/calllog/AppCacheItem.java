/*
 * Holds one app's cache entry for display (name, package, icon, ApplicationInfo), with the byte
 * size turned into readable text once, when the item is built, so getSizeText needs no Context
 * later.
 */
package cn.com.prinerex.taskmanager.calllog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

public class AppCacheItem {
	String name;
	String packageName;
	/**
	 * Raw byte count; only the formatted sizeText has a getter.
	 */
	long size;
	String sizeText;
	Drawable icon;
	ApplicationInfo appInfo;

	public AppCacheItem(Context context, String name, long size,
			Drawable icon, String packageName, ApplicationInfo info) {
		super();
		this.name = name;
		this.size = size;
		this.sizeText = Formatter.formatFileSize(context, size);
		this.icon = icon;
		appInfo = info;
		this.packageName = packageName;
	}

	public String getName() {

		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getSizeText() {
		return sizeText;
	}

	public Drawable getIcon() {

		return icon;
	}

}
