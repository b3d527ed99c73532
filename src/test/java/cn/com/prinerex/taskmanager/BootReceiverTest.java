/*
 * Writes three ints to "menuIsShowNotification", sends the boot broadcast, then reads the latest
 * toast and the next started service. The tests expect the "Cache cleaned" toast only when
 * isRebootCleanCache is 1, and a NotifyingService start when either notify setting is on. With all
 * three at -1, nothing starts and no toast appears.
 */
package cn.com.prinerex.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * The preferences are committed before the broadcast so the receiver reads the new values. idle
   * runs the receiver on the main looper before getNextStartedService is read.
   */
  private Intent boot(int rebootClean, int cacheSetting, int memorySetting) {
    app.getSharedPreferences("menuIsShowNotification", 0).edit().putInt("isRebootCleanCache", rebootClean)
        .putInt("isShowNotificationCache", cacheSetting).putInt("isShowNotificationMemory", memorySetting).commit();
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(app).getNextStartedService();
  }

  @Test
  public void bootCleansCachesAndStartsTheService() {
    Intent started = boot(1, 10, -1);
    assertEquals("Cache cleaned", ShadowToast.getTextOfLatestToast());
    assertEquals(NotifyingService.class.getName(), started.getComponent().getClassName());
  }

  @Test
  public void bootCleansOnlyWhenSetAndStartsTheServiceWhenANotifySettingIsOn() {
    assertNull(boot(-1, -1, -1));
    assertNull(ShadowToast.getTextOfLatestToast());
    assertEquals(NotifyingService.class.getName(), boot(-1, -1, 1).getComponent().getClassName());
  }
}
