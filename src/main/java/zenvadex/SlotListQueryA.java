/*
 * Runs one prepared Room query and turns each result row into a Slot. Column indexes are looked up
 * once, by the names decoded into the static fields, and then every row is read by position, with
 * nullable columns checked before they are read. The cursor is closed and the query released in
 * finally, so the query object must not be used again once call returns or throws.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class SlotListQueryA implements Callable<List<Slot>> {

    final SlotDaoImpl database;
    final RoomSQLiteQuery query;
    static String nameColumn;
    static String idColumn;
    static String versionColumn;
    static String createdColumn;
    static String updatedColumn;
    static String noteColumn;
    static String keyColumn;

    public SlotListQueryA(final SlotDaoImpl slotDaoImpl, final RoomSQLiteQuery roomSQLiteQuery) {
        super();
        database = slotDaoImpl;
        query = roomSQLiteQuery;
    }

    @Override
    public List<Slot> call() {
        // The false argument means the cursor is not copied into memory first, and null means no
        // cancellation signal is passed.
        final Cursor cursor = DBUtil.query(database.roomDatabase, query, false, null);
        String key, value, checksum, etag, updatedAt, lastError;
        int state;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is missing from
            // the result, so a column mismatch fails here before any row is read. The Slot
            // constructor gets its values in the order idColumn, nameColumn, noteColumn,
            // versionColumn, createdColumn, updatedColumn, keyColumn, whatever the local variable
            // names suggest.
            final int indexKey = CursorUtil.getColumnIndexOrThrow(cursor, idColumn);
            final int indexValue = CursorUtil.getColumnIndexOrThrow(cursor, nameColumn);
            final int indexChecksum = CursorUtil.getColumnIndexOrThrow(cursor, noteColumn);
            final int indexState = CursorUtil.getColumnIndexOrThrow(cursor, versionColumn);
            final int indexEtag = CursorUtil.getColumnIndexOrThrow(cursor, createdColumn);
            final int indexCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, updatedColumn);
            final int indexUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, keyColumn);
            // Sized to the row count; a query with no rows returns an empty list, never null.
            final List<Slot> slots = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                key = cursor.getString(indexKey);
                value = cursor.getString(indexValue);
                // Each nullable column is tested with isNull first, so a SQL NULL reaches Slot as
                // null rather than going through getString.
                if (cursor.isNull(indexChecksum)) checksum = null;
                else checksum = cursor.getString(indexChecksum);
                state = cursor.getInt(indexState);
                if (cursor.isNull(indexEtag)) etag = null;
                else etag = cursor.getString(indexEtag);
                if (cursor.isNull(indexCreatedAt)) updatedAt = null;
                else updatedAt = cursor.getString(indexCreatedAt);
                if (cursor.isNull(indexUpdatedAt)) lastError = null;
                else lastError = cursor.getString(indexUpdatedAt);
                slots.add(new Slot(key, value, checksum, state, etag, updatedAt, lastError));
            }
            return slots;
        } finally {
            // Runs on success and on exception alike; after release the RoomSQLiteQuery goes back
            // to Room's pool.
            cursor.close();
            query.release();
        }
    }

    static {
        initStrings(false);
    }

    /**
     * Assigns the seven column names that call needs; the static initializer runs this at class
     * load, before any call can happen.
     */
    public static void initStrings(boolean force) {
        if (force) initStrings(false);
        idColumn = SlotInsertCallable.decodeString("");
        nameColumn = SlotInsertCallable.decodeString("");
        versionColumn = SlotInsertCallable.decodeString("");
        createdColumn = SlotInsertCallable.decodeString("");
        updatedColumn = SlotInsertCallable.decodeString("");
        noteColumn = SlotInsertCallable.decodeString("");
        keyColumn = SlotInsertCallable.decodeString("");
    }
}
