/*
 * Feeds NotifyingService fake package cache sizes and free-memory figures through Robolectric
 * shadows, then reads the notification posted under id 20140320. Each pass builds a new service
 * and opens stopSignal so its monitor thread ends after one round. The test then waits for that
 * thread while idling the main looper, because the size callbacks arrive there. Packages pile up
 * within a test, so each addCache raises the total that the next pass sees. The cache notify
 * setting picks the icon levels.
 */
package cn.com.prinerex.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;

import cn.com.prinerex.taskmanager.engine.ProcessManager;
import cn.com.prinerex.taskmanager.util.NotificationSettings;
import cn.com.prinerex.taskmanagerfb.R;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotifyingServiceTest {
  /**
   * The sizes are binary megabytes, but the service prints decimal ones: 25 * MB = 26,214,400
   * bytes, which shows as 26.21 MB.
   */
  private static final int MB = 1024 * 1024;
  private final Application app = RuntimeEnvironment.getApplication();
  private int packages;

  @Before
  public void newSettings() throws Exception {
    // The settings singleton would keep an earlier test's preferences and NotificationManager.
    Field instance = NotificationSettings.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
  }

  /**
   * Each call adds a new package with its own name taken from the packages counter, so sizes add
   * up instead of replacing each other: two addCache(15 * MB) calls give 30 MB in total.
   */
  private void addCache(long bytes) {
    PackageInfo info = new PackageInfo();
    info.packageName = "com.example.app" + packages++;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = info.packageName;
    info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
    PackageStats stats = new PackageStats(info.packageName);
    stats.cacheSize = bytes;
    shadowOf(app.getPackageManager()).addPackage(info, stats);
  }

  private void setFreeMemory(int percent) {
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    // availMem is the given percent of ProcessManager's total, so 50 gives half of it; the integer
    // division truncates.
    info.availMem = new ProcessManager().getTotalMemory(app) * percent / 100;
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
  }

  private Notification posted() {
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The service posts under the fixed id 20140320. A null result means nothing was posted or the
    // notification was cancelled.
    return shadowOf(manager).getNotification(20140320);
  }

  /** Size callbacks come on the main looper while the monitor thread waits for them. */
  private static void await(BooleanSupplier done) throws InterruptedException {
    // Up to 2000 rounds of about 5 ms each, roughly ten seconds, before the test fails.
    for (int i = 0; !done.getAsBoolean(); i++) {
      assertTrue("timed out", i < 2000);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
  }

  /** One pass of a new service's monitor: the stop signal, opened before the pass ends, ends the loop after it. */
  private NotifyingService pass(int cacheSetting, int memorySetting, int freePercent) throws Exception {
    app.getSharedPreferences("menuIsShowNotification", 0).edit().putInt("isShowNotificationCache", cacheSetting)
        .putInt("isShowNotificationMemory", memorySetting).commit();
    setFreeMemory(freePercent);
    // Only create() runs before the monitor thread is read; no start command is sent.
    NotifyingService service = Robolectric.buildService(NotifyingService.class).create().get();
    NotifyingService.stopSignal.open();
    await(() -> !service.monitorThread.isAlive());
    return service;
  }

  @Test
  public void monitorPostsCacheAndMemoryThenWaitsUntilDestroyed() throws Exception {
    addCache(25 * MB);
    setFreeMemory(50);
    ServiceController<NotifyingService> controller =
        Robolectric.buildService(NotifyingService.class, new Intent(app, NotifyingService.class)).create();
    Thread monitor = controller.get().monitorThread;
    // A posted notification together with TIMED_WAITING means the first round is done and the
    // monitor is sleeping until the next. The stop signal is not opened here, so only destroy ends
    // the thread.
    await(() -> posted() != null && monitor.getState() == Thread.State.TIMED_WAITING);

    Notification notification = posted();
    assertEquals(R.drawable.ic_task_manager_yellow, notification.icon);
    // 26,214,400 bytes shows as 26.21 MB, and 50% free shows as "Memory:50%".
    assertEquals("Cache:26.21 MB.Memory:50%.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    controller.destroy();
    await(() -> !monitor.isAlive());
    // The test expects destroying the service to also remove the notification.
    assertNull(posted());
  }

  @Test
  public void setting1UsesFixedLevelsAndAPersistentNotification() throws Exception {
    addCache(15 * MB);
    // Traced totals under setting 1: 15 MB gives ic_task_manager_128 with FLAG_NO_CLEAR, 30 MB
    // gives yellow, and 30 MB plus 30 KB gives red.
    pass(1, -1, 50);
    assertEquals(R.drawable.ic_task_manager_128, posted().icon);
    assertTrue((posted().flags & Notification.FLAG_NO_CLEAR) != 0);
    addCache(15 * MB);
    pass(1, -1, 50);
    assertEquals(R.drawable.ic_task_manager_yellow, posted().icon);
    addCache(30 * 1024);
    pass(1, -1, 50);
    assertEquals(R.drawable.ic_task_manager_red, posted().icon);
  }

  @Test
  public void otherSettingsScaleLevelsAndCancelBelowThem() throws Exception {
    addCache(4 * MB);
    pass(1, -1, 50);
    // With 4 MB in total, setting 1 posts a notification and setting 5 then cancels it.
    pass(5, -1, 50);
    assertNull(posted());
    // The totals under setting 5 are 10 MB (ic_task_manager_128, clearable), then 15 MB (yellow),
    // then 16 MB (red).
    addCache(6 * MB);
    pass(5, -1, 50);
    assertEquals(R.drawable.ic_task_manager_128, posted().icon);
    assertEquals(0, posted().flags & Notification.FLAG_NO_CLEAR);
    addCache(5 * MB);
    pass(5, -1, 50);
    assertEquals(R.drawable.ic_task_manager_yellow, posted().icon);
    addCache(1 * MB);
    pass(5, -1, 50);
    assertEquals(R.drawable.ic_task_manager_red, posted().icon);
  }

  @Test
  public void memoryUnder10PercentWarnsWhenTheMemorySettingIs1() throws Exception {
    addCache(4 * MB);
    // 9% free with memory setting 1 is enough to warn, even with only 4 MB of cache under setting
    // 20. The text shows 4,194,304 bytes as 4.19 MB.
    NotifyingService service = pass(20, 1, 9);
    assertTrue(service.shouldWarn());
    assertEquals(R.drawable.ic_task_manager_128, posted().icon);
    assertEquals("Cache:4.19 MB.Memory:9%.", posted().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    // The test expects shouldWarn on the same live service to follow the preference once it is
    // changed to -1.
    app.getSharedPreferences("menuIsShowNotification", 0).edit().putInt("isShowNotificationMemory", -1).commit();
    assertFalse(service.shouldWarn());
    // At exactly 10% free there is no warning, so the bound is strictly below 10; with 4 MB under
    // setting 20, nothing is posted.
    assertFalse(pass(20, 1, 10).shouldWarn());
    assertNull(posted());
  }
}
