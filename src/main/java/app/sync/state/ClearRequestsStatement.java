/*
 * Room shared statement whose SQL is deleteQuery, which the static initializer sets once;
 * SharedSQLiteStatement calls createQuery when it compiles the statement.
 */
package app.sync.state;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ClearRequestsStatement extends SharedSQLiteStatement {
    static {
        initDeleteQuery(false);
    }

    public static void initDeleteQuery(boolean restart) {
        if(restart) {
            initDeleteQuery(false);
        }
        deleteQuery = StringDecoder.decodeString("");
    }

    static String deleteQuery;


    public ClearRequestsStatement(RequestDaoImpl dao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.owner = dao;
    }

    @Override
    public String createQuery() {
        return deleteQuery;
    }

    final RequestDaoImpl owner;
}
