/*
 * Room insertion adapter for RequestEntry. Room compiles insertQuery from createQuery and calls
 * bind once per entity, filling seven placeholders in the order id, method, path, body, creation
 * time, queue name and attempts. insertQuery must list its columns in that same order.
 */
package app.sync.state;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry;

class InsertRequestAdapter extends EntityInsertionAdapter<RequestEntry> {
    static {
        initInsertQuery(false);
    }

    public static void initInsertQuery(boolean restart) {
        if(restart) {
            initInsertQuery(false);
        }
        insertQuery = StringDecoder.decodeString("");
    }

    public static int cycleCounter = 7729;

    static String insertQuery;


    public InsertRequestAdapter(RequestDaoImpl database, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.owner = database;
    }


    @Override
        public void bind(SupportSQLiteStatement statement, RequestEntry requestEntry) {
        statement.bindLong(1, requestEntry.entryId);
        // method, path and queueName are bound with no null check, and bindString does not accept
        // null, so these fields must be set before insertion.
        statement.bindString(2, requestEntry.method);
        statement.bindString(3, requestEntry.path);
        // body is the one string that may be null; a null body is written as SQL NULL.
        if (requestEntry.body == null) {
            statement.bindNull(4);
            // Never entered while cycleCounter keeps its initial value (7729 == 0x1e31).
            if((cycleCounter ^ 0x1e31) != 0) {
                while(true) {
                    int current = cycleCounter;
                    int shifted = current + 26;
                    if(shifted != 41) {
                        if(shifted != 146) {
                            continue;
                        }
                        while(true) {
                            cycleCounter = ((cycleCounter + current) % 44);
                        }
                    }
                    while(true) {
                        cycleCounter = cycleCounter * 99 * 51;
                    }
                }
            }
        } else {
            statement.bindString(4, requestEntry.body);
        }
        statement.bindLong(5, requestEntry.createdAt);
        statement.bindString(6, requestEntry.queueName);
        statement.bindLong(7, requestEntry.attempts);
    }

    @Override
    public String createQuery() {
        return insertQuery;
    }

    final RequestDaoImpl owner;
}
