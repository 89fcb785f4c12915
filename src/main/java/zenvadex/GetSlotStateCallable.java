/*
 * Wraps a Room query as a Callable that returns the first column of the first row as an integer.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/** Runs a query whose answer is one number, 0 when there is no row. */
class GetSlotStateCallable implements Callable<Integer> {
    final SlotDaoImpl dao;
    final RoomSQLiteQuery query;

    GetSlotStateCallable(final SlotDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Integer call() {
        final Cursor cursor = DBUtil.query(dao.roomDatabase, query, false, null);
        try {
            final int result;
            // An empty result gives 0, so a missing row and a stored 0 read the same to the
            // caller.
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            } else {
                result = 0;
            }
            return result;
        } finally {
            cursor.close();
            // Runs even when reading throws; afterwards the query is back in Room's pool, so each
            // instance serves one call.
            query.release();
        }
    }
}
