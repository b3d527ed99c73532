/*
 * Checks the manual-clean screen opened by drawer item 5. It has six rows, tapping an installed
 * app's row opens that app's system details page, and a missing app's clean button only shows a
 * toast. The second test detaches and reattaches the fragment, which rebuilds its view, and
 * expects the list to still hold six rows, not a doubled list.
 */
package cn.com.prinerex.taskmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinerex.taskmanager.MainActivity;
import cn.com.prinerex.taskmanagerfb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Manual clean. */
@RunWith(RobolectricTestRunner.class)
public class ManualClearFragmentTest {

  @Test
  public void drawerItem5RowOpensInstalledAppAndCleanButtonToastsMissingOne() {
    PackageInfo maps = new PackageInfo();
    maps.packageName = "com.google.android.apps.maps";
    maps.applicationInfo = new ApplicationInfo();
    maps.applicationInfo.packageName = maps.packageName;
    // Only this maps package is installed; Chrome is not, which the toast at the end relies on.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(maps);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.findViewById(R.id.item5).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    ListView list = (ListView) activity.findViewById(R.id.lv_history_manual);
    assertEquals(6, list.getAdapter().getCount());
    assertEquals("Clear data and history by hand",
        ((TextView) activity.findViewById(R.id.tv_history_manual)).getText().toString());
    // Row 4 is Chrome; row 1, tapped below, is the installed maps package.
    View chrome = list.getAdapter().getView(4, null, list);
    assertEquals("Chrome", ((TextView) chrome.findViewById(R.id.tv_item_history_manual)).getText().toString());

    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    Intent started = shadowOf(activity).getNextStartedActivity();
    // Action and data together: the details-settings action with a package: URI naming the app.
    assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.google.android.apps.maps",
        started.getAction() + " " + started.getData());

    chrome.findViewById(R.id.iv_item_hand_clean_history_manual).performClick();
    assertEquals("Not installed: Chrome", ShadowToast.getTextOfLatestToast());
    // No activity is started for the missing app.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void aViewMadeAgainListsTheSixRowsOnce() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.findViewById(R.id.item5).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    FragmentManager manager = activity.getSupportFragmentManager();
    Fragment manual = manager.findFragmentById(R.id.main_layout);
    // Detach and attach destroy and rebuild the fragment's view but keep the same fragment
    // instance; six rows means the items were not added a second time.
    manager.beginTransaction().detach(manual).commit();
    manager.executePendingTransactions();
    manager.beginTransaction().attach(manual).commit();
    manager.executePendingTransactions();

    assertEquals(6, ((ListView) activity.findViewById(R.id.lv_history_manual)).getAdapter().getCount());
  }
}
