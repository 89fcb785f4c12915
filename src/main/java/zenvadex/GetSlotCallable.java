/*
 * Runs a Room query and returns the first column of its first row as a string.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/** Runs a query whose answer is one text, null when there is no row. */
class GetSlotCallable implements Callable<String> {
    final SlotDaoImpl dao;
    final RoomSQLiteQuery query;

    GetSlotCallable(final SlotDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public String call() {
        final Cursor cursor = DBUtil.query(dao.roomDatabase, query, false, null);
        try {
            final String result;
            // moveToFirst is false for an empty result, and a null cell also gives null, so
            // callers cannot tell these two cases apart.
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                result = cursor.getString(0);
            } else {
                result = null;
            }
            return result;
        } finally {
            // Closing the cursor and releasing the query in finally frees both even when reading
            // throws.
            cursor.close();
            query.release();
        }
    }
}
