package app.sync.state;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/** Runs a query whose answer is one number, 0 when there is no row: the size of the queue. */
class RequestCountQuery implements Callable<Integer> {
    final RequestDaoImpl dao;
    final RoomSQLiteQuery query;

    RequestCountQuery(final RequestDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public Integer call() {
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            final int result;
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
            } else {
                result = 0;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
