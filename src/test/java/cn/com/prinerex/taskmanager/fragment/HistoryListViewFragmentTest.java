/*
 * Drives the one-tap clean list through MainActivity against a call log and browser backed by one
 * SQLite Store. That Store is registered under both "call_log" and "browser", and each URI's last
 * segment picks the table. setUp fills six calls and three browser rows and puts text on the
 * clipboard before starting the activity, then settles the load tasks. The helpers read the
 * fragment's rows, tap them and press clean, and each action is followed by settle or a looper
 * idle so results land before the asserts. The tests cover the nine rows and their sizes, the row
 * dialogs and their clean action, empty rows, and clean-all with its kept checks.
 */
package cn.com.prinerex.taskmanager.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.prinerex.taskmanager.MainActivity;
import cn.com.prinerex.taskmanagerfb.R;
import java.util.GregorianCalendar;
import java.util.concurrent.FutureTask;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The one-tap clean list, its row taps and its clean button, on a call log and browser of our own. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListViewFragmentTest {

  /** Stores rows in SQLite; the table is the URI's last segment (calls, bookmarks). */
  public static class Store extends ContentProvider {
    /**
     * In-memory database made in onCreate; setUp registers this one instance for both authorities,
     * so both readers share it.
     */
    SQLiteDatabase db;

    @Override public boolean onCreate() {
      db = SQLiteDatabase.create(null);
      db.execSQL("CREATE TABLE calls(number TEXT, name TEXT, type INTEGER, duration INTEGER, date INTEGER)");
      db.execSQL("CREATE TABLE bookmarks(title TEXT, url TEXT, bookmark INTEGER)");
      return true;
    }

    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
      // Projection, selection, arguments and order pass straight to SQLite; the last segment must
      // name calls or bookmarks, or the query fails.
      return db.query(u.getLastPathSegment(), p, s, a, null, null, o);
    }

    @Override public Uri insert(Uri u, ContentValues v) {
      db.insert(u.getLastPathSegment(), null, v);
      // Returns the URI it was given rather than a URI for the new row.
      return u;
    }

    @Override public int delete(Uri u, String s, String[] a) {
      return db.delete(u.getLastPathSegment(), s, a);
    }

    @Override public int update(Uri u, ContentValues v, String s, String[] a) {
      // Updates change nothing and report zero rows.
      return 0;
    }

    @Override public String getType(Uri u) {
      return null;
    }

    long count(String table, String where) {
      // Counts rows matching the WHERE clause, or every row when where is null.
      return DatabaseUtils.queryNumEntries(db, table, where);
    }
  }

  Store store;
  MainActivity activity;
  Context app = RuntimeEnvironment.getApplication();

  /**
   * A fixed afternoon instant; call i is stamped i seconds after it, so every call shows the same
   * hour and minute.
   */
  static final long AFTERNOON = new GregorianCalendar(2026, 0, 1, 14, 5).getTimeInMillis();

  @Before
  public void setUp() throws Exception {
    // Built under "call_log", then the same instance is registered for "browser".
    store = Robolectric.buildContentProvider(Store.class).create("call_log").get();
    ShadowContentResolver.registerProviderInternal("browser", store);
    // missed (3) x1, incoming (1) x2, outgoing (2) x3
    int[] types = {3, 1, 1, 2, 2, 2};
    for (int i = 0; i < types.length; i++) {
      // Row i gets number "555" + i, name Ann, duration 5 and date AFTERNOON + i s; for example,
      // row 5 is outgoing at AFTERNOON + 5000 ms.
      store.db.execSQL("INSERT INTO calls VALUES(?, 'Ann', ?, 5, ?)", new Object[] {"555" + i, types[i], AFTERNOON + 1000L * i});
    }
    // Two history rows (bookmark 0) plus a bookmark that repeats the first one's title and URL,
    // which cleaning must keep.
    store.db.execSQL("INSERT INTO bookmarks VALUES('A', 'http://a/', 0), ('B', 'http://b/', 0), ('A', 'http://a/', 1)");
    ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("secret");
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
  }

  /** Waits for the AsyncTasks queued so far, and those their results queue, and delivers their results. */
  static void settle() throws Exception {
    // Two rounds: the first waits for tasks already queued, and the second for tasks that their
    // main-thread results queued.
    for (int round = 0; round < 2; round++) {
      FutureTask<Void> mark = new FutureTask<>(() -> null);
      // SERIAL_EXECUTOR runs tasks one at a time in order, so once this no-op marker is done,
      // everything queued before it has finished.
      AsyncTask.SERIAL_EXECUTOR.execute(mark);
      for (int i = 0; i < 2000 && !mark.isDone(); i++) {
        // Idling while waiting lets results posted to the main thread run, which may queue the
        // tasks the next round waits for.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(5);
      }
      assertTrue(mark.isDone());
      // A last idle delivers results posted just as the marker finished.
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  Object shown() {
    return activity.getSupportFragmentManager().findFragmentById(R.id.main_layout);
  }

  HistoryListViewFragment list() {
    return (HistoryListViewFragment) shown();
  }

  String size(int row) {
    // Reads the size from the fragment's item list rather than from a row view.
    return ((HistoryItem) list().historyItems.get(row)).size;
  }

  HistoryViewHolder row(int row) {
    ListView lv = list().listView;
    // Builds a fresh view for the position and returns the holder stored in its tag.
    return (HistoryViewHolder) lv.getAdapter().getView(row, null, lv).getTag();
  }

  void tap(int row) {
    ListView lv = list().listView;
    // Uses the row as both position and id; the idle runs whatever the click posts.
    lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
    shadowOf(Looper.getMainLooper()).idle();
  }

  void clean() throws Exception {
    activity.findViewById(R.id.iv_history_clean).performClick();
    settle();
  }

  String cleaned(int title) {
    // The toast line for one cleaned row: its title, a space, then the his_cleaned text.
    return app.getString(title) + " " + app.getString(R.string.his_cleaned);
  }

  @Test
  public void startShowsNineRowsFilledByTheLoadTasks() {
    int[] titles = {R.string.his_memory, R.string.his_app_cache, R.string.his_system_browser, R.string.his_clipboard,
        R.string.his_missed_calls, R.string.his_incoming_calls, R.string.his_outgoing_calls,
        R.string.his_google_play_search, R.string.his_gmail_search};
    assertEquals(9, list().listView.getAdapter().getCount());
    for (int i = 0; i < 9; i++) {
      assertEquals(app.getString(titles[i]), row(i).title.getText().toString());
    }
    // The memory row reads the free-memory label followed by a percentage.
    assertTrue(size(0), size(0).startsWith(app.getString(R.string.task_free)) && size(0).endsWith("%"));
    assertTrue(size(1).length() > 0);
    // Browser 2 (the bookmark is not counted), clipboard 1, then missed 1, incoming 2 and outgoing
    // 3, matching setUp's rows.
    assertEquals("2 1 1 2 3", size(2) + " " + size(3) + " " + size(4) + " " + size(5) + " " + size(6));
    for (int i = 7; i < 9; i++) {
      assertEquals(View.GONE, row(i).size.getVisibility());
      assertEquals(View.GONE, row(i).arrow.getVisibility());
    }
    // a scrolled-away row 8 view reused for row 0 shows row 0's size and arrow again
    ListView lv = list().listView;
    // Passes row 8's hidden-size view as convertView for row 0, so binding row 0 must make size
    // and arrow VISIBLE again.
    View reused = lv.getAdapter().getView(0, lv.getAdapter().getView(8, null, lv), lv);
    assertEquals(View.VISIBLE, ((HistoryViewHolder) reused.getTag()).size.getVisibility());
    assertEquals(View.VISIBLE, ((HistoryViewHolder) reused.getTag()).arrow.getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ll_loading_history).getVisibility());
  }

  @Test
  public void rowTapsOpenScreensOrDialogsWhoseCleanClearsAndReloads() throws Exception {
    tap(2);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The browser dialog lists the two history rows; its positive button cleans them and reloads
    // the size.
    assertEquals(2, dialog.getListView().getAdapter().getCount());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    settle();
    assertEquals(cleaned(R.string.his_system_browser), ShadowToast.getTextOfLatestToast());
    // History rows are deleted, but the bookmark row stays.
    assertEquals(0, store.count("bookmarks", "bookmark=0"));
    assertEquals(1, store.count("bookmarks", "bookmark=1"));
    assertEquals("0", size(2));

    tap(3);
    dialog = ShadowAlertDialog.getLatestAlertDialog();
    // The clipboard dialog shows the current clipboard text, and cleaning leaves the clipboard
    // empty.
    assertEquals("secret", shadowOf(dialog).getMessage().toString());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    settle();
    assertEquals(cleaned(R.string.his_clipboard), ShadowToast.getTextOfLatestToast());
    assertEquals("", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    assertEquals("0", size(3));

    // The memory and cache rows open screens instead of dialogs; drawer item 1 returns to this
    // list between the two taps.
    tap(0);
    settle();
    assertTrue(shown() instanceof TaskListFragment);
    activity.findViewById(R.id.item1).performClick();
    settle();
    tap(1);
    settle();
    assertTrue(shown() instanceof CacheFragment);
  }

  @Test
  public void callRowsPairWithTheirOwnLists() throws Exception {
    int[] titles = {R.string.his_missed_calls, R.string.his_incoming_calls, R.string.his_outgoing_calls};
    int[] types = {3, 1, 2};
    for (int row = 4; row <= 6; row++) {
      tap(row);
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      assertEquals(app.getString(titles[row - 4]), shadowOf(dialog).getTitle().toString());
      // Rows 4, 5 and 6 hold missed, incoming and outgoing calls, with 1, 2 and 3 entries, hence
      // row - 3.
      assertEquals(row - 3, dialog.getListView().getAdapter().getCount());
      View call = dialog.getListView().getAdapter().getView(0, null, dialog.getListView());
      String time = ((TextView) call.findViewById(R.id.tv_item_call_time)).getText().toString();
      assertTrue(time, time.startsWith("2026-01-01 14:05:0"));
      dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
      settle();
      assertEquals(cleaned(titles[row - 4]), ShadowToast.getTextOfLatestToast());
      assertEquals(0, store.count("calls", "type=" + types[row - 4]));
      // Calls left after cleaning rows 4 up to row: 6 minus (1 + … + (row - 3)) = 6 -
      // (row-3)(row-2)/2; for example, after row 5 that is 6 - 3 = 3.
      assertEquals(6 - (row - 3) * (row - 2) / 2, store.count("calls", null));
      assertEquals("0", size(row));
    }
  }

  @Test
  public void emptyRowsToastNoRecordInsteadOfADialog() throws Exception {
    store.db.execSQL("DELETE FROM calls");
    store.db.execSQL("DELETE FROM bookmarks");
    ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
    // Empties every source, then reloads so that every size row reads 0 before the taps.
    list().reloadItems();
    settle();
    for (int row = 2; row <= 6; row++) {
      // Resetting each time means each row's own toast is checked, not one left over from an
      // earlier tap.
      ShadowToast.reset();
      tap(row);
      assertEquals(app.getString(R.string.his_norecord), ShadowToast.getTextOfLatestToast());
    }
    // No row opened a dialog.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void cleanWithNothingCheckedOnlyToastsNotChecked() throws Exception {
    // Nothing is checked at start, so clean only toasts and deletes nothing.
    clean();
    assertEquals(app.getString(R.string.task_not_checked), ShadowToast.getTextOfLatestToast());
    assertEquals(6, store.count("calls", null));
    assertEquals(3, store.count("bookmarks", null));
  }

  @Test
  public void oneTapCleanClearsEveryCheckedRowAndKeepsTheChecks() throws Exception {
    // Checks only the incoming row: its two calls go, and the other four stay.
    row(5).checkBox.performClick();
    clean();
    assertEquals(cleaned(R.string.his_incoming_calls), ShadowToast.getTextOfLatestToast());
    assertEquals(4, store.count("calls", null));
    assertEquals(0, store.count("calls", "type=1"));

    // Select-all and then clean gives one toast line per row, in list order, nine in all.
    activity.findViewById(R.id.cb_history_all).performClick();
    clean();
    String[] lines = ShadowToast.getTextOfLatestToast().split("\n");
    assertEquals(9, lines.length);
    assertEquals(cleaned(R.string.his_memory), lines[0]);
    assertEquals(cleaned(R.string.his_gmail_search), lines[8]);
    assertEquals(0, store.count("calls", null));
    assertEquals(0, store.count("bookmarks", "bookmark=0"));
    assertEquals(1, store.count("bookmarks", "bookmark=1"));
    assertEquals("0 0 0 0 0", size(2) + " " + size(3) + " " + size(4) + " " + size(5) + " " + size(6));

    // Back to the list through the drawer: every check box is still ticked, so the checks outlive
    // the screen switch.
    activity.findViewById(R.id.item1).performClick();
    settle();
    for (int i = 0; i < 9; i++) {
      assertTrue(row(i).checkBox.isChecked());
    }
  }
}
