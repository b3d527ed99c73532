/*
 * Queries the browser's bookmarks provider and returns, as HistoryItem objects, only rows that are
 * not bookmarks. Column indexes are looked up once by name; a missing title or URL column leaves
 * that value empty.
 */
package cn.com.prinerex.taskmanager.engine;

import android.content.Context;
import android.database.Cursor;
import android.provider.Browser;
import android.provider.Browser.BookmarkColumns;

import cn.com.prinerex.taskmanager.calllog.HistoryItem;

import java.util.ArrayList;

public class BookmarkReader {

	public ArrayList loadBookmarks(Context context) {
		ArrayList data = new ArrayList();
		Cursor cursor = null;
		boolean bookmark;
		// A null cursor yields an empty list.
		cursor = context.getContentResolver().query(
				Browser.BOOKMARKS_URI, null, null, null,
				null);
		if (cursor != null) {
			int titleindex = cursor.getColumnIndex(BookmarkColumns.TITLE);
			int urlindex = cursor.getColumnIndex(BookmarkColumns.URL);
			int bookmarkindex = cursor
					.getColumnIndex(BookmarkColumns.BOOKMARK);

			String title, url;
			while (cursor.moveToNext()) {
				title = "";
				url = "";
				if (titleindex >= 0) {
					title = cursor.getString(titleindex);
				}

				if (urlindex >= 0) {
					url = cursor.getString(urlindex);
				}

				if (bookmarkindex >= 0) {
					// Only the value 1 means bookmark; 0 or any other value keeps the row.
					bookmark = cursor.getInt(bookmarkindex) == 1;
				} else {
					// Without a bookmark column every row counts as a bookmark, so none is
					// returned.
					bookmark = true;
				}
				HistoryItem item = new HistoryItem(title, url);

				item.setBookmark(bookmark);
				if (!item.isBookmark()) {
					data.add(item);
				}
			}
			cursor.close();
		}

		return data;
	}
}
