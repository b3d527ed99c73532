/*
 * Drives the settings screen from drawer item 7 and the cache-limit slider dialog, checking what
 * is written to the "menuIsShowNotification" preferences. openSettings drains services started
 * while opening, so assertServiceStarted sees only those started by the test's own actions. The
 * slider runs 0..16, snaps up to even steps, and each step k maps to mb[k/2] megabytes, with 16
 * meaning never. getSliderPosition turns a saved limit back into its step. The last test draws a
 * toggle and compares pixels to find the thumb while it is pressed.
 */
package cn.com.prinerex.taskmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cn.com.prinerex.taskmanager.MainActivity;
import cn.com.prinerex.taskmanager.NotifyingService;
import cn.com.prinerex.taskmanagerfb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, and the slider's step / MB rules. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

  Application app = RuntimeEnvironment.getApplication();
  SharedPreferences prefs = app.getSharedPreferences("menuIsShowNotification", Context.MODE_PRIVATE);

  private MainActivity openSettings() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.findViewById(R.id.item7).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // getNextStartedService removes each intent it returns, so this loop empties the queue.
    while (shadowOf(app).getNextStartedService() != null) {
    }
    return activity;
  }

  private static void tap(View view) {
    long t = SystemClock.uptimeMillis();
    // A down and an up at the same instant, at the view's right edge and y = 1.
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth(), 1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.getWidth(), 1, 0));
  }

  private void assertServiceStarted() {
    assertEquals(NotifyingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
  }

  @Test
  public void drawerItem7TogglesSwitchesAndSavesSnappedCacheLimit() {
    // Seeds reboot-clean on (1) and a 30 MB limit, which is mb[4] and so slider step 8.
    prefs.edit().putInt("isRebootCleanCache", 1).putInt("isShowNotificationCache", 30).commit();
    MainActivity activity = openSettings();

    tap(activity.findViewById(R.id.slip_bt_autorun));
    assertEquals("Caches are not cleaned after a reboot", ShadowToast.getTextOfLatestToast());
    // Turning the switch off stores -1.
    assertEquals(-1, prefs.getInt("isRebootCleanCache", 0));

    tap(activity.findViewById(R.id.slip_bt_notify_clean));
    assertEquals("Notify when memory is low", ShadowToast.getTextOfLatestToast());
    assertEquals(1, prefs.getInt("isShowNotificationMemory", 0));
    assertServiceStarted();

    activity.findViewById(R.id.rl_setting).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    SeekBar bar = (SeekBar) dialog.findViewById(R.id.seekBar1);
    assertEquals(8, bar.getProgress());
    // 13 is odd, so on release the bar snaps up to 14, and saving stores mb[7] = 100.
    bar.setProgress(13);
    shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    assertEquals(14, bar.getProgress());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(100, prefs.getInt("isShowNotificationCache", 0));
    assertEquals("Cache > 100 MB sends a notification", ShadowToast.getTextOfLatestToast());
    assertServiceStarted();
  }

  @Test
  public void sliderSnapsToEvenStepsWhoseMbValuesMapBackToTheStep() {
    MainActivity activity = openSettings();
    SettingFragment fragment = (SettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
    // With the preferences as the app starts them, the slider position reads 4.
    assertEquals(4, fragment.getSliderPosition());
    SeekBarDialogListener dialog = new SeekBarDialogListener(fragment, null);
    SeekBarChangeListener slider = new SeekBarChangeListener(dialog, 16);
    int[] mb = {1, 5, 10, 20, 30, 40, 60, 100, -1};
    // Each raw value n snaps to (n + 1) / 2 * 2 with integer division: 0 → 0, 3 → 4, 4 → 4, 15 →
    // 16.
    for (int n = 0; n <= 16; n++) {
      slider.onProgressChanged(null, n, true);
      int step = (n + 1) / 2 * 2;
      assertEquals(step, slider.progress);
      // Saves through the option click with the step as the pending value; the stored limit is
      // mb[step / 2], e.g. step 6 → 20 and step 16 → -1.
      fragment.pendingCacheLimit = step;
      new CacheOptionClickListener(dialog, 0).onClick(null, 0);
      assertEquals(mb[step / 2], prefs.getInt("isShowNotificationCache", 0));
      assertEquals(step, fragment.getSliderPosition());
    }
    // The last save was step 16 (-1), which gives the never-notify toast.
    assertEquals("Never notify about the cache", ShadowToast.getTextOfLatestToast());
    // A pending -1, rather than a step, gives the always-shown toast instead.
    fragment.pendingCacheLimit = -1;
    new CacheOptionClickListener(dialog, 0).onClick(null, 0);
    assertEquals("The notification is always shown", ShadowToast.getTextOfLatestToast());
    // 7 MB matches no step and reads back as position 4.
    prefs.edit().putInt("isShowNotificationCache", 7).commit();
    assertEquals(4, fragment.getSliderPosition());
  }

  @Test
  public void aDragInADismissedDialogIsNotSavedByTheNextOne() {
    // A saved -1 shows as slider position 16.
    prefs.edit().putInt("isShowNotificationCache", -1).commit();
    MainActivity activity = openSettings();
    activity.findViewById(R.id.rl_setting).performClick();
    AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
    SeekBar bar = (SeekBar) first.findViewById(R.id.seekBar1);
    bar.setProgress(13);
    shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    // Back dismisses without saving; the next dialog must start again from the saved value, so
    // confirming it keeps -1.
    first.onBackPressed();

    activity.findViewById(R.id.rl_setting).performClick();
    AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(16, ((SeekBar) second.findViewById(R.id.seekBar1)).getProgress());
    second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(-1, prefs.getInt("isShowNotificationCache", 0));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aPressedThumbSitsUnderTheFingerOnTheRightAlignedTrack() {
    View toggle = openSettings().findViewById(R.id.slip_bt_autorun);
    Bitmap thumb = BitmapFactory.decodeResource(app.getResources(), R.drawable.sild_bg_btn);
    Bitmap track = BitmapFactory.decodeResource(app.getResources(), R.drawable.sild_bg_off);
    // The track is drawn right-aligned, so its left edge is the view width minus the track width.
    int trackLeft = toggle.getWidth() - track.getWidth();
    toggle.draw(new Canvas(Bitmap.createBitmap(toggle.getWidth(), toggle.getHeight(), Bitmap.Config.ARGB_8888)));

    long t = SystemClock.uptimeMillis();
    // Presses 10 px into the track at y = 20 and redraws while the finger is still down.
    toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, trackLeft + 10, 20, 0));
    Bitmap drawn = Bitmap.createBitmap(toggle.getWidth(), toggle.getHeight(), Bitmap.Config.ARGB_8888);
    toggle.draw(new Canvas(drawn));
    // The row through the thumb's middle, taking the thumb to start 9 px from the top.
    int middle = 9 + thumb.getHeight() / 2;
    // The thumb's centre pixel appears at the track's left end, under the finger, and differs from
    // a pixel 4 px in from the right edge, so the thumb was not drawn there.
    assertEquals(thumb.getPixel(thumb.getWidth() / 2, thumb.getHeight() / 2), drawn.getPixel(trackLeft + thumb.getWidth() / 2, middle));
    assertNotEquals(drawn.getPixel(trackLeft + thumb.getWidth() / 2, middle), drawn.getPixel(toggle.getWidth() - 4, middle));
  }
}
