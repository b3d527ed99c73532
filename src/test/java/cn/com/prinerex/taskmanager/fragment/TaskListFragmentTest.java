/*
 * Drives the task list screen of MainActivity under Robolectric. `run` feeds fake installed
 * packages and running processes to the shadowed PackageManager and ActivityManager, and
 * MemoryShadow makes each process report its pid as kilobytes. `openTasks` opens the screen and
 * waits for loading to end; the tests then read rows, toggle checkboxes, press clean and tap a
 * row's dialog, checking the toasts, kills and started intents. The last two tests call
 * ProcessManager and SizeFormatter directly.
 */
package cn.com.prinerex.taskmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinerex.taskmanager.MainActivity;
import cn.com.prinerex.taskmanager.calllog.RunningProcess;
import cn.com.prinerex.taskmanager.engine.ProcessManager;
import cn.com.prinerex.taskmanager.util.SizeFormatter;
import cn.com.prinerex.taskmanagerfb.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Running tasks, and the rules under it (ProcessManager's lists, SizeFormatter). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskListFragmentTest.MemoryShadow.class)
public class TaskListFragmentTest {

  /** Robolectric gives no per-process memory: here a process uses pid kB. */
  @Implements(ActivityManager.class)
  public static class MemoryShadow extends ShadowActivityManager {
    /**
     * Reads only pids[0] and returns a single entry, so a process queried by its pid reports that
     * pid as otherPrivateDirty kilobytes; pid 2048 gives 2048 kB.
     */
    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
      Debug.MemoryInfo info = new Debug.MemoryInfo();
      info.otherPrivateDirty = pids[0];
      return new Debug.MemoryInfo[] {info};
    }
  }

  Context app = RuntimeEnvironment.getApplication();
  /**
   * Grows with each run call and is handed whole to the shadow each time, because setProcesses
   * takes the full list of running processes.
   */
  List<RunningAppProcessInfo> processes = new ArrayList<>();

  /**
   * A null label installs no package, which leaves a running process the package manager cannot
   * resolve; flags become that package's ApplicationInfo flags.
   */
  private void run(String name, String label, int flags, int pid) {
    if (label != null) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = name;
      info.applicationInfo.flags = flags;
      info.applicationInfo.nonLocalizedLabel = label;
      shadowOf(app.getPackageManager()).installPackage(info);
    }
    processes.add(new RunningAppProcessInfo(name, pid, null));
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
  }

  private MainActivity openTasks() throws InterruptedException {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.findViewById(R.id.item2).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    TextView summary = (TextView) activity.findViewById(R.id.tv_task);
    View loading = activity.findViewById(R.id.ll_loading_task);
    // Idles the main looper and sleeps 5 ms until the loading view is INVISIBLE and the summary
    // shows Free:, failing after 2000 rounds, about ten seconds.
    for (int i = 0; loading.getVisibility() != View.INVISIBLE || !summary.getText().toString().contains("Free:"); i++) {
      assertTrue("timed out", i < 2000);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
    return activity;
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void drawerItem2ListsTasksAndCleanKillsTheChecked() throws Exception {
    // Pids double as memory here: Notes uses 2048 kB and Maps 1024 kB, and the rows appear in run
    // order.
    run("com.example.notes", "Notes", 0, 2048);
    run("com.example.maps", "Maps", 0, 1024);
    MainActivity activity = openTasks();
    ListView list = (ListView) activity.findViewById(R.id.lv_task);
    TextView summary = (TextView) activity.findViewById(R.id.tv_task);
    assertEquals(2, list.getAdapter().getCount());
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("Notes", text(row, R.id.tv_item_task));
    // 2048 kB is 2,097,152 bytes, which reads 2.10 MB only in 1000-based megabytes, so the row
    // does not use SizeFormatter's 1024-based units.
    assertEquals("Memory:2.10 MB", text(row, R.id.tv_item_size_task));
    assertTrue(summary.getText().toString().startsWith("Checked: 0. Free:"));

    ((CheckBox) row.findViewById(R.id.cb_item_task)).setChecked(true);
    assertTrue(summary.getText().toString().startsWith("Checked: 1. "));
    ((CheckBox) activity.findViewById(R.id.cb_task_all)).setChecked(true);
    // Checking the select-all box checks every row, so the count rises from 1 to 2.
    assertTrue(summary.getText().toString().startsWith("Checked: 2. "));

    activity.findViewById(R.id.iv_task_clean).performClick();
    // Released memory sums the killed rows: 2048 + 1024 = 3072 kB, which is 3 × 1024 × 1024 bytes,
    // or 3.00MB in SizeFormatter's units.
    assertEquals("Stopped apps:2,Memory released:3.00MB.", ShadowToast.getTextOfLatestToast());
    // The shadow remembers only the last package killed, and Maps is row 1, so the rows are killed
    // in list order.
    assertEquals("com.example.maps",
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    // After a clean, select-all is cleared and no row stays checked, so the second press only
    // toasts Nothing is checked.
    assertFalse(((CheckBox) activity.findViewById(R.id.cb_task_all)).isChecked());
    activity.findViewById(R.id.iv_task_clean).performClick();
    assertEquals("Nothing is checked", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void rowTapDialogLaunchesStopsOpensDetailsUninstallsAndMarket() throws Exception {
    run("com.example.notes", "Notes", 0, 2048);
    // A launcher activity registered for com.example.notes gives the dialog's launch item a
    // component to start.
    ResolveInfo launcher = new ResolveInfo();
    launcher.activityInfo = new android.content.pm.ActivityInfo();
    launcher.activityInfo.packageName = "com.example.notes";
    launcher.activityInfo.name = "com.example.notes.Main";
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes"), launcher);
    MainActivity activity = openTasks();
    ListView list = (ListView) activity.findViewById(R.id.lv_task);
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Notes", shadowOf(dialog).getTitle());

    // Dialog items by index: 0 launches the app, 1 stops it through a background kill, and 2 to 4
    // open app details, uninstall and the market page.
    shadowOf(dialog).clickOnItem(0);
    assertEquals("Launch:Notes", ShadowToast.getTextOfLatestToast());
    assertEquals("com.example.notes.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    shadowOf(dialog).clickOnItem(1);
    assertEquals("com.example.notes",
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
    String[] expected = {
        "android.settings.APPLICATION_DETAILS_SETTINGS package:com.example.notes",
        "android.intent.action.DELETE package:com.example.notes",
        "android.intent.action.VIEW market://details?id=com.example.notes"};
    for (int i = 0; i < 3; i++) {
      shadowOf(dialog).clickOnItem(i + 2);
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(expected[i], started.getAction() + " " + started.getData());
    }
    // The market item also toasts the app's label.
    assertEquals("Market:Notes", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void onlyUserAndUpdatedSystemAppsOtherThanItselfAreListed() {
    // The app's own process is running, and isKillable accepts the app's own ApplicationInfo, yet
    // it is not listed, so it is excluded by package rather than by flags.
    run(app.getPackageName(), null, 0, 10);
    run("com.example.user", "User", 0, 11);
    // System apps are left out unless FLAG_UPDATED_SYSTEM_APP is also set. The ":remote" process
    // has no installed package and is dropped too.
    run("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM, 12);
    run("com.example.updated", "Updated", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, 13);
    run("com.example.gone:remote", null, 0, 14);
    ProcessManager manager = new ProcessManager();
    assertTrue(manager.isKillable(app.getApplicationInfo()));

    StringBuilder full = new StringBuilder();
    for (Object p : manager.getUserProcesses(app)) {
      full.append(((RunningProcess) p).getPackageName() + "/" + ((RunningProcess) p).getLabel() + "/" + ((RunningProcess) p).getMemory() + " ");
    }
    // The full list reports memory in bytes as pid kB times 1024: 11 becomes 11264 and 13 becomes
    // 13312.
    assertEquals("com.example.user/User/11264 com.example.updated/Updated/13312 ", full.toString());
    StringBuilder lite = new StringBuilder();
    for (Object p : manager.getUserProcessesLite(app)) {
      lite.append(((RunningProcess) p).getPackageName() + "/" + ((RunningProcess) p).getLabel() + "/" + ((RunningProcess) p).getMemory() + " ");
    }
    // The lite list keeps the same processes in the same order but fills in neither label nor
    // memory.
    assertEquals("com.example.user/null/0 com.example.updated/null/0 ", lite.toString());
  }

  @Test
  public void sizeFormatterUnitsAndBounds() {
    long k = 1024;
    // Bounds traced: -5 clamps to 0bytes, 1023 stays in bytes, 1024 is the first KB and 1536 is
    // 1.50KB. 1024^5 − 1 rounds up to 1024.00TB, while 1024^5 itself is out of range.
    long[] sizes = {-5, 1023, k, 1536, k * k, k * k * k, k * k * k * k, k * k * k * k * k - 1, k * k * k * k * k};
    String[] texts = {"0bytes", "1023bytes", "1.00KB", "1.50KB", "1.00MB", "1.00GB", "1.00TB", "1024.00TB", "size: error"};
    for (int i = 0; i < sizes.length; i++) {
      assertEquals(texts[i], SizeFormatter.formatSize(sizes[i]));
    }
  }
}
