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


    public ClearRequestsStatement(Defaults defaults, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.owner = defaults;
    }

    @Override
    public String createQuery() {
        return deleteQuery;
    }

    final Defaults owner;
}
