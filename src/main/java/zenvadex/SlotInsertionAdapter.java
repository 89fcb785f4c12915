/*
 * Tells Room how to insert a Slot: createQuery returns insertSql, decoded at class load, and bind
 * fills its seven placeholders from the Slot's getters.
 */
package zenvadex;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

class SlotInsertionAdapter extends EntityInsertionAdapter<Slot> {

    static String insertSql;
    final SlotDaoImpl database;

    public SlotInsertionAdapter(final SlotDaoImpl databaseImpl, final RoomDatabase roomDatabase) {
        super(roomDatabase);
        database = databaseImpl;
    }

    @Override
    public String createQuery() {
        return insertSql;
    }

    @Override
    public void bind(final SupportSQLiteStatement statement, final Slot slot) {
        // Positions 1 to 7 must match the placeholder order in insertSql. key and payload are
        // bound without a null check, so they must be non-null. checksum, etag, updatedAt and
        // lastError are bound as SQL NULL when they are null, and state is bound as a long.
        statement.bindString(1, slot.getKey());
        statement.bindString(2, slot.getPayload());
        final String checksum = slot.getChecksum();
        if (checksum == null) statement.bindNull(3);
        else statement.bindString(3, checksum);
        statement.bindLong(4, slot.getState());
        final String etag = slot.getEtag();
        if (etag == null) statement.bindNull(5);
        else statement.bindString(5, etag);
        final String updatedAt = slot.getUpdatedAt();
        if (updatedAt == null) statement.bindNull(6);
        else statement.bindString(6, updatedAt);
        final String lastError = slot.getLastError();
        if (lastError == null) statement.bindNull(7);
        else statement.bindString(7, lastError);
    }

    static {
        initStrings(false);
    }

    public static void initStrings(boolean force) {
        if (force) initStrings(false);
        insertSql = SlotInsertCallable.decodeString("");
    }
}
