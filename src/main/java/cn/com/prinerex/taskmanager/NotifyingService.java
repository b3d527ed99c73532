package cn.com.prinerex.taskmanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.text.format.Formatter;

import cn.com.prinerex.taskmanager.engine.CacheInfoProvider;
import cn.com.prinerex.taskmanager.engine.ProcessManager;
import cn.com.prinerex.taskmanager.util.NotificationSettings;
import cn.com.prinerex.taskmanagerfb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitors the device and posts appropriate notifications.
 * 
 */
public class NotifyingService extends Service {

  // Components.
  public List cachedApps;
  private CacheInfoProvider cacheInfoProvider;
  private ProcessManager memoryMonitor;
  SharedPreferences prefs;
  NotificationManager notificationManager;

  // Wiring.
  public static ConditionVariable stopSignal;
  private final IBinder binder = new ServiceBinder(this);
  private boolean serviceAlive = true; // Whether the service is alive.

  // Notification.
  int notificationId = 20140320;
  Thread monitorThread;

  // State.
  boolean monitorRunning = true; // Is the monitor running.
  long cacheBytes;
  String cacheSizeText;
  private long freeMemory;
  private long totalMemory;
  private int memoryPercent;
  private String memoryText = "";
  int warnLevelMb;
  int alertLevelMb;

  // Task.
  private Runnable monitorTask = new MonitorTask(this);

  /**
   * Refreshes the fields the monitor loop reads. For example, 512 MB free of 2048 MB gives 25,
   * stored as "25%".
   */
  final void refreshMemoryInfo() {
    cachedApps = cacheInfoProvider.getCacheItems(this);
    cacheBytes = cacheInfoProvider.getTotalSize();
    cacheSizeText = Formatter.formatFileSize(this, cacheBytes);

    freeMemory = memoryMonitor.getAvailableMemory(this);
    totalMemory = memoryMonitor.getTotalMemory(this);
    memoryPercent = (int) Math.round((double) freeMemory / totalMemory * 100);
    memoryText = new StringBuilder(String.valueOf(memoryPercent)).append("%").toString();
  }

  /**
   * sizeText is the formatted cache size. An empty string posts a notification with an empty
   * message.
   */
  final void postNotification(int iconId, String sizeText) {

    String message = "";
    if (sizeText != "") {

      // Build a message to describe the current status of the device.
      message = getString(R.string.his_cache) + ":" + sizeText + ".";
      message += getString(R.string.his_memory) + ":" + memoryText + ".";
    }

    Notification notification = new Notification(iconId, null, System.currentTimeMillis());
    // Cache setting 1 makes the notification persistent, so the user cannot swipe it away.
    if (warnLevelMb == 1) { // show cache info
      notification.flags |= Notification.FLAG_NO_CLEAR;
    }

    Intent launchIntent = new Intent("android.intent.action.MAIN");
    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    launchIntent.setClass(this, MainActivity.class);
    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

    // Request code 0 and flags 0 reuse any existing PendingIntent for this launch intent.
    PendingIntent intent = PendingIntent.getActivity(this, 0, launchIntent, 0);
    notification.setLatestEventInfo(this, getText(R.string.app_name), message, intent);

    // The fixed id means each post replaces the previous notification.
    notificationManager.notify(notificationId, notification);
  }

  /**
   * Determine whether a warning should be issued.
   */
  final boolean shouldWarn() {
    Context context = getApplicationContext();

    // Check if the user wants memory warnings.
    NotificationSettings settings = NotificationSettings.getInstance(context);
    // Memory warnings apply only when the memory setting is exactly 1.
    if (settings.getMemoryNotifyValue() != 1) {
      return false;
    }

    return isMemoryLow();
  }

  /**
   * Determine if memory availability is low.
   */
  private boolean isMemoryLow() {
    // Strictly below 10: 9% is low, 10% is not.
    return memoryPercent < 10 ? true : false;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    // Initialize preferences and settings.
    Context context = getApplicationContext();
    prefs = NotificationSettings.getInstance(context).getPreferences();
    notificationManager = NotificationSettings.getInstance(context).getNotificationManager();

    // Initialize model.
    cachedApps = new ArrayList();
    cacheInfoProvider = new CacheInfoProvider();
    memoryMonitor = new ProcessManager();

    // Start monitoring in a separate thread.
    monitorThread = new Thread(null, monitorTask, "NotifyingService");
    // Created before the thread starts, because the loop blocks on it after its first pass. Being
    // static, a new service instance replaces it.
    stopSignal = new ConditionVariable(false);
    monitorThread.start();
  }

  @Override
  public void onDestroy() {

    // Opening the signal wakes the monitor thread, which leaves its loop and calls stopSelf.
    notificationManager.cancel(notificationId); // Cancel the persistent
    // notification.
    stopSignal.open();

    serviceAlive = false;
  }

}
