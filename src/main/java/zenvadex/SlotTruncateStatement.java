/*
 * Provides Room with a shared statement whose text, truncateSql, is decoded once at class load by
 * SlotInsertCallable.decodeString; createQuery returns it so the SharedSQLiteStatement base can
 * compile it once and reuse it.
 */
package zenvadex;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SlotTruncateStatement extends SharedSQLiteStatement {

    static String truncateSql;
    final SlotDaoImpl database;

    public SlotTruncateStatement(final SlotDaoImpl slotDaoImpl, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        database = slotDaoImpl;
    }

    @Override
    public String createQuery() {
        return truncateSql;
    }

    public static void initStrings(boolean force) {
        if (force) initStrings(false);
        truncateSql = SlotInsertCallable.decodeString("");
    }

    static {
        initStrings(false);
    }
}
