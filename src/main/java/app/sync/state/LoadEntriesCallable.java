/*
 * Runs the DAO's query for request-queue rows and maps each row to a RequestEntry, finding the
 * columns by name so that their order in the query does not matter. The cursor and the query are
 * released when this is done, whether or not the mapping succeeded.
 */
package app.sync.state;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Runs a query of whole rows of the request queue; the columns are those of {@link RequestEntryQuery}. */
class LoadEntriesCallable implements Callable<List<RequestEntry>> {
    final RequestDaoImpl dao;
    final RoomSQLiteQuery query;

    LoadEntriesCallable(final RequestDaoImpl dao, final RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<RequestEntry> call() {
        final Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Each lookup throws if the query lacks that column, so a query with fewer columns
            // fails before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, RequestEntryQuery.idColumn);
            final int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, RequestEntryQuery.keyColumn);
            final int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, RequestEntryQuery.valueColumn);
            final int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, RequestEntryQuery.extraColumn);
            final int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, RequestEntryQuery.timestampColumn);
            final int payloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, RequestEntryQuery.payloadColumn);
            final int retryCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, RequestEntryQuery.retryCountColumn);
            // Sized to the row count so the list need not grow; an empty result gives an empty
            // list, not null.
            final List<RequestEntry> entries = new ArrayList<RequestEntry>(cursor.getCount());
            while (cursor.moveToNext()) {
                final String extra = cursor.isNull(extraIndex) ? null : cursor.getString(extraIndex);
                entries.add(new RequestEntry(cursor.getLong(idIndex), cursor.getString(keyIndex), cursor.getString(valueIndex), extra,
                        cursor.getLong(timestampIndex), cursor.getString(payloadIndex), cursor.getInt(retryCountIndex)));
            }
            return entries;
        } finally {
            cursor.close();
            // Releasing hands the query back to Room's shared pool, so it must not be used after
            // this call.
            query.release();
        }
    }
}
