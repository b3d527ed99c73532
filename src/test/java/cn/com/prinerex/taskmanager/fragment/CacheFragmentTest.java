/*
 * Checks the app-cache scan and its screen against packages added to Robolectric's package manager
 * with set cache sizes. Size callbacks arrive on the main looper, so the scan either runs on a
 * worker thread (scan) or through MainActivity's drawer (openCaches). Meanwhile the test thread
 * keeps idling the looper until the work is done. The tests cover listing and size text, cleaning,
 * leaving the screen mid-clean, the size threshold, and totals too large for an int.
 */
package cn.com.prinerex.taskmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinerex.taskmanager.MainActivity;
import cn.com.prinerex.taskmanager.calllog.AppCacheItem;
import cn.com.prinerex.taskmanager.engine.CacheInfoProvider;
import cn.com.prinerex.taskmanagerfb.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CacheFragmentTest {

  /**
   * Sets only FLAG_INSTALLED, so FLAG_SYSTEM is clear; the label is the name that the list and
   * AppCacheItem show.
   */
  private static void install(String packageName, String label, long cacheSize) {
    Application app = RuntimeEnvironment.getApplication();
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
    info.applicationInfo.nonLocalizedLabel = label;
    PackageStats stats = new PackageStats(packageName);
    stats.cacheSize = cacheSize;
    shadowOf(app.getPackageManager()).addPackage(info, stats);
  }

  /** Size callbacks come on the main looper while the scan waits on another thread. */
  private static void await(BooleanSupplier done) throws InterruptedException {
    // Gives up with "timed out" after 2000 rounds of idling plus a 5 ms sleep, about 10 seconds;
    // each idle runs the callbacks queued so far.
    for (int i = 0; !done.getAsBoolean(); i++) {
      assertTrue("timed out", i < 2000);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
  }

  /** getCacheItems blocks until every callback has come, so it runs off the main thread. */
  private static List scan(CacheInfoProvider provider) throws Exception {
    // A FutureTask lets the test poll isDone and then get the list, or rethrow the scan's
    // exception.
    FutureTask<List> scan = new FutureTask<>(() -> provider.getCacheItems(RuntimeEnvironment.getApplication()));
    new Thread(scan).start();
    await(scan::isDone);
    return scan.get();
  }

  /** Opens drawer item 3 and waits for its scan. */
  private static MainActivity openCaches() throws InterruptedException {
    // setup() creates, starts, resumes and shows the activity, so the drawer views exist before
    // the click.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    activity.findViewById(R.id.item3).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    View loading = activity.findViewById(R.id.ll_loading_cache);
    // The loading view turning INVISIBLE, not GONE, is the sign that this screen's scan has
    // finished.
    await(() -> loading.getVisibility() == View.INVISIBLE);
    return activity;
  }

  @Test
  public void drawerItem3ListsAppCachesAndCleanEmptiesThem() throws Exception {
    install("com.example.maps", "Maps", 3000000);
    install("com.example.notes", "Notes", 40000);
    MainActivity activity = openCaches();

    ListView list = (ListView) activity.findViewById(R.id.lv_cache);
    Map<String, String> rows = new HashMap<>();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      rows.put(((TextView) row.findViewById(R.id.tv_item_cache)).getText().toString(),
          ((TextView) row.findViewById(R.id.tv_item_size_cache)).getText().toString());
    }
    // Sizes use decimal units with two decimals: 3000000 bytes shows as "3.00 MB" and 40000 as
    // "40.00 kB".
    assertEquals(Map.of("Maps", "3.00 MB", "Notes", "40.00 kB"), rows);

    activity.findViewById(R.id.iv_cache_clean).performClick();
    // The clean finishes later, so the test polls until the list empties and only then reads the
    // toast.
    await(() -> list.getAdapter().getCount() == 0);
    assertEquals("App cache cleaned", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void leavingTheScreenWhileCleaningShowsNoResult() throws Exception {
    install("com.example.maps", "Maps", 3000000);
    MainActivity activity = openCaches();

    activity.findViewById(R.id.iv_cache_clean).performClick();
    // Leaves for drawer item 1 straight after starting the clean. settle drains queued AsyncTasks
    // and the looper, and no toast may appear.
    activity.findViewById(R.id.item1).performClick();
    activity.getSupportFragmentManager().executePendingTransactions();
    HistoryListViewFragmentTest.settle();
    assertNull(ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void ownPackageAndCachesUpTo25600BytesAreLeftOut() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // 5 MiB on the app's own package, which must still be left out.
    install(app.getPackageName(), "Self", 5 * 1024 * 1024);
    // 25600 is the largest size left out and 25601 the smallest kept, so the total is 25601 +
    // 100000 = 125601.
    install("com.example.small", "Small", 25600);
    install("com.example.edge", "Edge", 25601);
    install("com.example.big", "Big", 100000);
    CacheInfoProvider provider = new CacheInfoProvider();

    Map<String, String> names = new HashMap<>();
    for (Object item : scan(provider)) {
      names.put(((AppCacheItem) item).getName(), ((AppCacheItem) item).getPackageName());
    }
    assertEquals(Map.of("Edge", "com.example.edge", "Big", "com.example.big"), names);
    assertEquals(25601 + 100000, provider.getTotalSize());
  }

  @Test
  public void cachesPastTwoGibGiveTheirTrueTotal() throws Exception {
    // 1200000000 + 1047500000 = 2247500000, which is above Integer.MAX_VALUE (2147483647), so the
    // total matches only if it is summed as a long.
    install("com.example.video", "Video", 1200000000L);
    install("com.example.music", "Music", 1047500000L);
    CacheInfoProvider provider = new CacheInfoProvider();
    scan(provider);
    assertEquals(2247500000L, provider.getTotalSize());
  }
}
