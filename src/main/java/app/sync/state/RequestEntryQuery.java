/*
 * Runs one Room query and maps its first row, if any, to a RequestEntry, returning null when
 * nothing matches. All seven column positions are looked up by name before any row is read, so a
 * result missing one of those columns throws even when it has no rows. The finally block closes
 * the cursor and releases the RoomSQLiteQuery, so the query object must not be used again after
 * call returns.
 */
package app.sync.state;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

import java.util.concurrent.Callable;

class RequestEntryQuery implements Callable<RequestEntry> {

    static {
        initColumnNames(false);
    }
    public static void initColumnNames(boolean restart) {
        if(restart) {
            initColumnNames(false);
        }
        keyColumn = StringDecoder.decodeString("");
        extraColumn = StringDecoder.decodeString("");
        timestampColumn = StringDecoder.decodeString("");
        idColumn = StringDecoder.decodeString("");
        retryCountColumn = StringDecoder.decodeString("");
        valueColumn = StringDecoder.decodeString("");
        payloadColumn = StringDecoder.decodeString("");
    }

    final RequestDaoImpl db;
    final RoomSQLiteQuery query;

    static String payloadColumn;

    static String retryCountColumn;

    static String timestampColumn;

    static String extraColumn;

    static String valueColumn;

    static String keyColumn;

    static String idColumn;


    public RequestEntryQuery(RequestDaoImpl db, RoomSQLiteQuery query) {
        this.db = db;
        this.query = query;
    }


    @Override
    public RequestEntry call() {
        RequestEntry entry = null;
        Cursor cursor = DBUtil.query(this.db.database, this.query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, idColumn);
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, keyColumn);
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, valueColumn);
            int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, extraColumn);
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, timestampColumn);
            int payloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, payloadColumn);
            int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, retryCountColumn);
            // Rows after the first are ignored.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String key = cursor.getString(keyIndex);
                String value = cursor.getString(valueIndex);
                String extra;
                // Only extra gets an explicit NULL check, which maps a NULL column to a null
                // field.
                if (cursor.isNull(extraIndex)) {
                    extra = null;
                } else {
                    extra = cursor.getString(extraIndex);
                }
                long timestamp = cursor.getLong(timestampIndex);
                String payload = cursor.getString(payloadIndex);
                int retryCount = cursor.getInt(retryCountIndex);
                entry = new RequestEntry(id, key, value, extra, timestamp, payload, retryCount);
            }
        } finally {
            cursor.close();
            // Releasing after the cursor is closed returns the query object to Room's shared pool.
            this.query.release();
        }
        return entry;
    }

}
