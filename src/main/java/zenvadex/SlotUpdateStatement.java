/*
 * Hands Room a reusable SQL statement: updateSql is decoded once at class load through
 * SlotInsertCallable.decodeString, and createQuery returns it for the SharedSQLiteStatement base
 * to compile and reuse.
 */
package zenvadex;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SlotUpdateStatement extends SharedSQLiteStatement {

    static String updateSql;
    final SlotDaoImpl database;

    public SlotUpdateStatement(final SlotDaoImpl slotDaoImpl, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        database = slotDaoImpl;
    }

    @Override
    public String createQuery() {
        return updateSql;
    }

    public static void initStrings(boolean force) {
        if (force) initStrings(false);
        updateSql = SlotInsertCallable.decodeString("");
    }

    static {
        initStrings(false);
    }
}
