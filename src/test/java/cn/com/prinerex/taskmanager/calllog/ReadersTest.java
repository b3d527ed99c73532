/*
 * Feeds canned provider rows to the call-log and browser readers and checks how they sort and tidy
 * them. Rows answers every query with a cursor that the test sets after registering it under an
 * authority. Each test then calls a reader with the app's resolver or context.
 */
package cn.com.prinerex.taskmanager.calllog;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog.Calls;

import cn.com.prinerex.taskmanager.engine.BookmarkReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReadersTest {

  /** Answers every query with the rows the test set. */
  public static class Rows extends ContentProvider {
    /**
     * Static, so every registered instance shares it; set it after setupContentProvider and before
     * the reader queries.
     */
    static MatrixCursor rows;

    @Override public boolean onCreate() { return true; }
    /**
     * Ignores projection, selection, arguments and order, so any filtering the reader wants has to
     * happen on its side.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return rows; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
  }

  /**
   * Adds rows in order; each array must match the column count, or MatrixCursor.addRow throws.
   */
  private static MatrixCursor rows(String[] columns, Object[]... rows) {
    MatrixCursor cursor = new MatrixCursor(columns);
    for (Object[] row : rows) {
      cursor.addRow(row);
    }
    return cursor;
  }

  @Test
  public void callLogRowsGoToTheirBucketsWithEmptyNamesForBlankOnes() {
    Robolectric.setupContentProvider(Rows.class, "call_log");
    // One row per call type: a whitespace name, a null number, a null name, and a voicemail row
    // that fits none of the three buckets.
    Rows.rows = rows(new String[] {Calls.NUMBER, Calls.CACHED_NAME, Calls.TYPE, Calls.DURATION, Calls.DATE},
        new Object[] {"555", "  ", Calls.INCOMING_TYPE, 3, 1000},
        new Object[] {null, "Ann", Calls.OUTGOING_TYPE, 4, 2000},
        new Object[] {"777", null, Calls.MISSED_TYPE, 0, 3000},
        new Object[] {"888", "Bob", Calls.VOICEMAIL_TYPE, 0, 4000});
    ArrayList incoming = new ArrayList(), outgoing = new ArrayList(), missed = new ArrayList();

    List all = new CallLogReader().loadCallLogs(RuntimeEnvironment.getApplication().getContentResolver(),
        incoming, outgoing, missed);
    // All four rows come back, voicemail included, in cursor order; each bucket holds only its one
    // matching record.
    assertEquals(4, all.size());
    assertEquals(Arrays.asList(all.get(0)), incoming);
    assertEquals(Arrays.asList(all.get(1)), outgoing);
    assertEquals(Arrays.asList(all.get(2)), missed);
    CallRecord blank = (CallRecord) all.get(0), noNumber = (CallRecord) all.get(1), noName = (CallRecord) all.get(2);
    // Blank and null names and a null number all read as "", while real values pass through; for
    // example, name "  " becomes "".
    assertEquals(Arrays.asList("", "555", "Ann", "", "", "777", "Bob"), Arrays.asList(blank.getName(), blank.getNumber(),
        noNumber.getName(), noNumber.getNumber(), noName.getName(), noName.getNumber(), ((CallRecord) all.get(3)).getName()));
    assertEquals(1000, blank.getDate().getTime());
  }

  @Test
  public void browserListKeepsHistoryAndLeavesOutBookmarks() {
    Robolectric.setupContentProvider(Rows.class, "browser");
    // Rows ignores any selection, so a single result shows that the reader itself drops the
    // bookmark=1 row.
    Rows.rows = rows(new String[] {"title", "url", "bookmark"},
        new Object[] {"Home", "http://a", 1}, new Object[] {"News", "http://b", 0});
    List history = new BookmarkReader().loadBookmarks(RuntimeEnvironment.getApplication());
    assertEquals(1, history.size());
    assertEquals("News", ((HistoryItem) history.get(0)).getTitle());
    assertEquals("http://b", ((HistoryItem) history.get(0)).getUrl());
  }
}
