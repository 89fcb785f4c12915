/*
 * Runs a Room query and collects the first column of every row as a list of strings.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs a query whose answer is a column of texts: the slot ids. */
class FindSlotsByStatusCallable implements Callable<List<String>> {
    final SlotDaoImpl dao;
    final RoomSQLiteQuery query;

    FindSlotsByStatusCallable(final SlotDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<String> call() {
        final Cursor cursor = DBUtil.query(dao.roomDatabase, query, false, null);
        try {
            // Sizing the list by the row count avoids regrowth; an empty result gives an empty
            // list.
            final List<String> result = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only column 0 is read; a null cell adds a null entry rather than being skipped.
                result.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
            return result;
        } finally {
            // The cursor is closed and the query released even when reading fails, so a query
            // object is used for one call only.
            cursor.close();
            query.release();
        }
    }
}
