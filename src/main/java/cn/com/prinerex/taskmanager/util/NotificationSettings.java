/*
 * Shares one instance that reads notification choices from the "menuIsShowNotification"
 * preferences file and can cancel the app's notification. The preferences and the
 * NotificationManager are static and come from the Context of the first getInstance call, and
 * later calls ignore their Context.
 */
package cn.com.prinerex.taskmanager.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

public class NotificationSettings {
	private int notificationId = 20140320;
	private static SharedPreferences prefs;
	private static NotificationManager notificationManager;
	private static volatile NotificationSettings instance = null;
	private int cacheNotifyValue;
	private String cacheKey = "isShowNotificationCache";
	private String memoryKey = "isShowNotificationMemory";

	private NotificationSettings(){

	}

	public static synchronized NotificationSettings getInstance(Context ctx){
		if (instance == null){
			synchronized (AppUsagePrefs.class) {
				if (instance == null) {
					prefs = ctx.getSharedPreferences("menuIsShowNotification",Context.MODE_PRIVATE);
					notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
					instance = new NotificationSettings();
				}
			}
		}
		return instance;
	}

	public int getCacheNotifyValue(){
		// An unset cache key reads as 10, and an unset memory key reads as -1.
		return getInt(cacheKey,10);
	}

	public int getMemoryNotifyValue(){
		return getInt(memoryKey,-1);
	}

	public int getInt(String key, int defaultValue){
		return prefs.getInt(key, defaultValue);
	}

	public void cancelNotificationIfNeeded(Context ctx){
		cacheNotifyValue = getInt(cacheKey,10);
		// Only a stored 1 keeps the notification; any other value, including the default 10,
		// cancels the one with notificationId.
		if (cacheNotifyValue != 1) {
			notificationManager.cancel(notificationId);
		}
	}

	public SharedPreferences getPreferences(){
		return this.prefs;
	}

	public NotificationManager getNotificationManager(){
		return this.notificationManager;
	}
}
