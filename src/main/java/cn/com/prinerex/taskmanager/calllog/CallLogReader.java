/*
 * Reads the device call log through a ContentResolver into CallRecord objects. loadCallLogs walks
 * the cursor once and fills each record's number, name, type, duration and date. It returns every
 * row in one list and also sorts incoming, outgoing and missed calls into the three lists the
 * caller supplies.
 */
package cn.com.prinerex.taskmanager.calllog;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogReader {


    /**
     * Asks the call log provider for five columns in its default sort order; loadCallLogs reads
     * them by position 0 to 4, so the projection order must stay as written.
     */
    private Cursor queryCallLog(ContentResolver resolver) {
        String[] projection = {
                CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.TYPE,
                CallLog.Calls.DURATION,
                CallLog.Calls.DATE
        };
        return resolver.query(CallLog.Calls.CONTENT_URI,
                projection, null, null,
                CallLog.Calls.DEFAULT_SORT_ORDER);
    }

    /**
     * The caller's three lists are appended to, never cleared; rows of any other call type reach
     * only the returned list and keep an empty type.
     */
    public List loadCallLogs(ContentResolver resolver, ArrayList incoming, ArrayList outgoing, ArrayList missed) {
        Cursor cursor = queryCallLog(resolver);
        List datas = new ArrayList();

        while (cursor.moveToNext()) {
            CallRecord record = new CallRecord();
            String number = cursor.getString(0);
            if (number != null) {
                record.number = number;
            }
            String name = cursor.getString(1);
            if (name != null) {
                record.name = name;
            }
            // Blank or space-only names are stored as an empty string, so " " becomes "".
            if (record.name == null || (record.name != null && record.name.trim().equals(""))) {
                record.name = "";
            }

            if (record.name == null) {
                record.name = "";
            }
            if (record.number == null) {
                record.number = "";
            }

            Integer callType = cursor.getInt(2);
            if (callType == null) {
                record.type = "";
            } else {
                // Type codes "0", "1" and "2" mark incoming, outgoing and missed; the same record
                // object goes into both its type list and the returned list.
                switch (callType) {
                    case CallLog.Calls.INCOMING_TYPE:
                        incoming.add(record);
                        record.type = "0";
                        break;
                    case CallLog.Calls.OUTGOING_TYPE:
                        outgoing.add(record);
                        record.type = "1";
                        break;
                    case CallLog.Calls.MISSED_TYPE:
                        missed.add(record);
                        record.type = "2";
                        break;
                    default:
                        break;
                }
            }
            record.duration = cursor.getLong(3);
            // The date column holds epoch milliseconds, which Date takes as is.
            Long date = cursor.getLong(4);
            if (date != null) {
                record.date = new Date(date);
            }
            datas.add(record);
        }
        cursor.close();
        return datas;
    }
}
