/*
 * Room update or delete adapter for RequestEntry whose statement text is updateQuery. bind fills
 * three placeholders with method, path and queue name, in that order. It binds no id, so which
 * rows the statement touches depends entirely on how updateQuery uses those three values.
 */
package app.sync.state;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

class UpdateRequestAdapter extends EntityDeletionOrUpdateAdapter<RequestEntry> {
    static {
        initUpdateQuery(false);
    }

    public static void initUpdateQuery(boolean restart) {
        if(restart) {
            initUpdateQuery(false);
        }
        updateQuery = StringDecoder.decodeString("");
    }

    public UpdateRequestAdapter(RequestDaoImpl database, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.owner = database;
    }

    @Override
        public void bind(SupportSQLiteStatement statement, RequestEntry requestEntry) {
        // All three values go through bindString, which does not accept null.
        statement.bindString(1, requestEntry.method);
        statement.bindString(2, requestEntry.path);
        statement.bindString(3, requestEntry.queueName);
    }

    @Override
    public String createQuery() {
        return updateQuery;
    }

    final RequestDaoImpl owner;

    static String updateQuery;
}
