package cn.com.prinerex.taskmanager;

import cn.com.prinerex.taskmanager.util.NotificationSettings;
import cn.com.prinerex.taskmanagerfb.R;

/**
 * The job of the monitor task is to check the state of the system and post a notification if necessary.
 * 
 */
class MonitorTask implements Runnable {
  final NotifyingService service;

  MonitorTask(NotifyingService notifyingService) {
    service = notifyingService;
  }

  @Override
  public void run() {

    // The loop ends when monitorRunning is false at the top of a pass, or when stopSignal opens.
    while (service.monitorRunning) {

      // Post an update about the current status of the device.
      service.refreshMemoryInfo();
      int drawId = R.drawable.ic_task_manager_128;

      service.warnLevelMb = NotificationSettings.getInstance(service.getApplicationContext())
          .getCacheNotifyValue();
      service.alertLevelMb = NotificationSettings.getInstance(service.getApplicationContext())
          .getMemoryNotifyValue();
      // With both settings at -1 a pass posts and cancels nothing.
      if (service.warnLevelMb != -1 || service.alertLevelMb != -1) {

        if (service.shouldWarn()) {
          service.postNotification(R.drawable.ic_task_manager_128, service.cacheSizeText);
        } else {

          // Setting 1 uses fixed levels: up to 15 MB (15,728,640 bytes) the default icon, up to 30
          // MB yellow, above that red.
          if (service.warnLevelMb == 1) {
            if (service.cacheBytes <= 5 * 3 * 1024 * 1024) { // level 1, <=15M
              // no icon
            } else if ((service.cacheBytes > 5 * 3 * 1024 * 1024)
                && (service.cacheBytes <= 5 * 6 * 1024 * 1024)) { // level 2 (>15M && <=30M)
              drawId = R.drawable.ic_task_manager_yellow;
            }
            if (service.cacheBytes > 5 * 6 * 1024 * 1024) { // level 3 (>30M)
              drawId = R.drawable.ic_task_manager_red;
            }

            service.postNotification(drawId, service.cacheSizeText);
          } else if (service.cacheBytes < service.warnLevelMb * 1024 * 1024) {
            // hide the cachetext
            try {
              // Below warnLevelMb megabytes the notification is removed, e.g. under 10 MB for
              // setting 10. Any exception is ignored.
              service.notificationManager.cancel(service.notificationId);
            } catch (Exception ex) {
            }
          } else {
            // Levels scale with the setting. For 10: up to 20 MB the default icon, up to 30 MB
            // yellow, above 30 MB red.
            if (service.warnLevelMb != -1) {
              if (service.cacheBytes <= service.warnLevelMb * 2 * 1024 * 1024) { // level 1
                // no icon
              } else if ((service.cacheBytes > service.warnLevelMb * 2 * 1024 * 1024)
                  && (service.cacheBytes <= service.warnLevelMb * 3 * 1024 * 1024)) { // level 2
                drawId = R.drawable.ic_task_manager_yellow;
              }
              if (service.cacheBytes > service.warnLevelMb * 3 * 1024 * 1024) { // level 3
                drawId = R.drawable.ic_task_manager_red;
              }

              service.postNotification(drawId, service.cacheSizeText);
            }
          }
        }

      }

      // Wait 50 seconds and check again.
      if (service.stopSignal.block(5000 * 10)) {
        // block returns true only when onDestroy opens the signal. A 50,000 ms timeout returns
        // false and the loop runs again.
        break;
      }
    }
    // Called whichever way the loop ended.
    service.stopSelf();
  }
}
