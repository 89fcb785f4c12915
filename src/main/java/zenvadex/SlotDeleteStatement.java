/*
 * Supplies Room with a reusable statement: deleteSql is decoded once at class load through
 * SlotInsertCallable.decodeString, and createQuery hands that text to the SharedSQLiteStatement
 * base, which compiles and reuses it.
 */
package zenvadex;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SlotDeleteStatement extends SharedSQLiteStatement {

    static String deleteSql;
    final SlotDaoImpl database;

    public SlotDeleteStatement(final SlotDaoImpl slotDaoImpl, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        database = slotDaoImpl;
    }

    @Override
    public String createQuery() {
        return deleteSql;
    }

    public static void initStrings(boolean force) {
        if (force) initStrings(false);
        deleteSql = SlotInsertCallable.decodeString("");
    }

    static {
        initStrings(false);
    }
}
