package zenvadex;

import androidx.room.RoomDatabase;

import com.netflix.nfgsdk.internal.zenvadex.db.SlotDao;

/**
 * Room's implementation of {@link SlotDao}: the insertion adapter and the statements of the slot
 * table, which the callables of {@link Defaults} run.
 */
public final class SlotDaoImpl implements SlotDao {
    final RoomDatabase roomDatabase;
    final SlotInsertionAdapter slotInsertionAdapter;
    final SlotClearStatement slotClearStatement;
    final SlotDeleteStatement slotDeleteStatement;
    final SlotTruncateStatement slotTruncateStatement;
    final SlotUpdateStatement slotUpdateStatement;

    public SlotDaoImpl(RoomDatabase roomDatabase) {
        this.roomDatabase = roomDatabase;
        this.slotInsertionAdapter = new SlotInsertionAdapter(this, roomDatabase);
        this.slotClearStatement = new SlotClearStatement(this, roomDatabase);
        this.slotDeleteStatement = new SlotDeleteStatement(this, roomDatabase);
        this.slotTruncateStatement = new SlotTruncateStatement(this, roomDatabase);
        this.slotUpdateStatement = new SlotUpdateStatement(this, roomDatabase);
    }

    /** The database that the statements run on. */
    public RoomDatabase getDatabase() {
        return roomDatabase;
    }
}
