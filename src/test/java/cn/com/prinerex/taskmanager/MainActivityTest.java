/*
 * Drives MainActivity under Robolectric: the drawer items, the home toggle, back-key handling, the
 * rate, share and more-apps intents, and the rate prompt on exit. Each test builds a new activity
 * with setup(). exitShowsRateDialog writes the start count and the rate flag itself before it
 * builds one. idle() moves the main looper two seconds ahead so the drawer has finished opening or
 * closing before its state is checked.
 */
package cn.com.prinerex.taskmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import cn.com.prinerex.taskmanager.fragment.CacheFragment;
import cn.com.prinerex.taskmanager.fragment.HistoryListViewFragment;
import cn.com.prinerex.taskmanager.fragment.ManualClearFragment;
import cn.com.prinerex.taskmanager.fragment.SettingFragment;
import cn.com.prinerex.taskmanager.fragment.TaskListFragment;
import cn.com.prinerex.taskmanager.util.AppUsagePrefs;
import cn.com.prinerex.taskmanagerfb.R;

import java.time.Duration;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void startShowsDrawerItemsAndHomeList() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // item8 (rate), item9 (share) and item10 (more apps) are tested further down; here all eight
    // items only need a click listener.
    int[] items = {R.id.item1, R.id.item2, R.id.item3, R.id.item5, R.id.item7, R.id.item8, R.id.item9, R.id.item10};
    for (int id : items) {
      assertTrue(activity.findViewById(id).hasOnClickListeners());
    }
    // Right after setup, the fragment in main_layout is the home list.
    assertEquals(HistoryListViewFragment.class,
        activity.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass());
    assertNotNull(activity.getSupportActionBar());
  }

  private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  @Test
  public void drawerItemsReplaceFragmentHomeTogglesAnyKeyCloses() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    MenuDrawer drawer = (MenuDrawer) activity.findViewById(R.id.md__drawer);

    // android.R.id.home is the action-bar home button, and the test expects it to open the drawer.
    shadowOf(activity).clickMenuItem(android.R.id.home);
    idle();
    assertEquals(MenuDrawer.STATE_OPEN, drawer.getDrawerState());
    // While the drawer is open, back returns true and closes the drawer without showing the
    // press-again toast or finishing the activity.
    assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
    idle();
    assertEquals(MenuDrawer.STATE_CLOSED, drawer.getDrawerState());
    assertFalse(activity.isFinishing());
    assertNull(ShadowToast.getTextOfLatestToast());

    // item1 comes last so the test ends on the home list. Each round opens the drawer first and
    // expects it to be closed after the item is clicked.
    int[] items = {R.id.item2, R.id.item3, R.id.item5, R.id.item7, R.id.item1};
    Class[] shown = {TaskListFragment.class, CacheFragment.class, ManualClearFragment.class,
        SettingFragment.class, HistoryListViewFragment.class};
    for (int i = 0; i < items.length; i++) {
      shadowOf(activity).clickMenuItem(android.R.id.home);
      idle();
      activity.findViewById(items[i]).performClick();
      idle();
      assertEquals(shown[i], activity.getSupportFragmentManager().findFragmentById(R.id.main_layout).getClass());
      assertEquals(MenuDrawer.STATE_CLOSED, drawer.getDrawerState());
    }
  }

  @Test
  public void rateNoSavesNothingYesOpensStoreAndSavesFlag() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // Tapping No starts nothing and leaves the flag at "0". The flag is stored as the string "0"
    // or "1".
    activity.findViewById(R.id.item8).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertEquals("0", AppUsagePrefs.getInstance().getRateFlag(activity));

    activity.findViewById(R.id.item8).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(activity.getString(R.string.task_box_message_rate), shadowOf(dialog).getMessage());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
    assertEquals("1", AppUsagePrefs.getInstance().getRateFlag(activity));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void moreAppsAndRateYesWithNoStoreAppKeepRunningAndSaveTheFlag() {
    // checkActivities(true) makes startActivity throw when no activity can take the intent, as
    // when no store app is installed. The test expects the activity to survive both the more-apps
    // tap and Yes on the rate dialog, and still to save the flag.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    activity.findViewById(R.id.item10).performClick();
    activity.findViewById(R.id.item8).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertEquals("1", AppUsagePrefs.getInstance().getRateFlag(activity));
    assertFalse(activity.isFinishing());
  }

  @Test
  public void shareSendsStoreLinkThroughChooser() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    activity.findViewById(R.id.item9).performClick();
    // Share goes through a chooser whose EXTRA_INTENT holds the SEND intent, and that intent
    // carries the http store link.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
        send.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void moreAppsOpensStoreSearch() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    activity.findViewById(R.id.item10).performClick();
    Intent search = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, search.getAction());
    // Only the prefix is checked; the search query itself is not.
    assertTrue(search.getDataString().startsWith("market://search?q="));
  }

  @Test
  public void backTwiceExits() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    // The first back shows the press-again toast and returns true; a second back straight after it
    // finishes the activity.
    assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
    assertEquals(activity.getString(R.string.task_press_again_to_exit), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
    assertTrue(activity.isFinishing());
  }

  /** Exits after starting with the given count of earlier starts and rate flag; true when the rate dialog stopped it. */
  private static boolean exitShowsRateDialog(int earlierStarts, boolean rated) {
    Context app = RuntimeEnvironment.getApplication();
    // startTimeValue holds the earlier starts, and the built activity counts as the next one, so
    // 29 earlier starts make it the 30th.
    app.getSharedPreferences("startTime", Context.MODE_PRIVATE).edit().putInt("startTimeValue", earlierStarts).commit();
    app.getSharedPreferences("rate", Context.MODE_PRIVATE).edit().putString("rateFlag", rated ? "1" : "0").commit();
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The latest dialog is taken before exiting so that a dialog left over from setup is not taken
    // for the rate prompt; an identity check shows whether a new dialog appeared.
    AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    if (dialog == before) {
      assertTrue(activity.isFinishing());
      return false;
    }
    assertFalse(activity.isFinishing());
    // Tapping No on the prompt lets the exit go ahead.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    idle();
    assertTrue(activity.isFinishing());
    return true;
  }

  @Test
  public void rateDialogOnExitAtEvery30thStartWhileFlagIs0() {
    // Traced: 28 earlier starts make this the 29th, so there is no prompt; 29 make it the 30th, so
    // the prompt shows; a flag of "1" stops it; 59 make the 60th, so it shows again.
    assertFalse(exitShowsRateDialog(28, false));
    assertTrue(exitShowsRateDialog(29, false));
    assertFalse(exitShowsRateDialog(29, true));
    assertTrue(exitShowsRateDialog(59, false));
  }
}
