/*
 * Gives Room a shared, reusable SQL statement: the static initializer decodes clearSql once
 * through SlotInsertCallable.decodeString, and createQuery returns that text for the
 * SharedSQLiteStatement base to compile and reuse.
 */
package zenvadex;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class SlotClearStatement extends SharedSQLiteStatement {

    static String clearSql;
    final SlotDaoImpl database;

    public SlotClearStatement(final SlotDaoImpl slotDaoImpl, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        database = slotDaoImpl;
    }

    @Override
    public String createQuery() {
        return clearSql;
    }

    public static void initStrings(boolean force) {
        if (force) initStrings(false);
        clearSql = SlotInsertCallable.decodeString("");
    }

    static {
        initStrings(false);
    }
}
