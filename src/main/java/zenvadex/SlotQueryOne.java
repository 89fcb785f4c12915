/*
 * Reads one Slot from a Room query. call runs the stored query on the DAO's database and finds
 * seven columns by names that are filled at class load through SlotInsertCallable.decodeString. It
 * builds a Slot from the first row, or returns null when no row matches. The cursor is closed and
 * the query released in a finally block, so each instance serves a single call.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

import java.util.concurrent.Callable;

class SlotQueryOne implements Callable<Slot> {
    static String column2Name;
    static String column7Name;
    static String column6Name;
    static String column5Name;
    static String column3Name;
    static String column1Name;
    static String column4Name;
    /**
     * Supplies the roomDatabase the query runs against.
     */
    final SlotDaoImpl database;
    /**
     * Released when call finishes, so it must not be reused after that.
     */
    final RoomSQLiteQuery query;

    static {
        SlotQueryOne.initColumnNames(false);
    }

    /**
     * Any missing column makes getColumnIndexOrThrow throw IllegalArgumentException before a row
     * is read. Only the first row is used even if more match.
     */
    @Override  // java.util.concurrent.Callable
    public Slot call() {
        // false skips copying the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.database.roomDatabase, this.query, false, null);
        try {
            int column1Index = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryOne.column1Name);
            int column2Index = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryOne.column2Name);
            int column3Index = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryOne.column3Name);
            int column4Index = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryOne.column4Name);
            int column5Index = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryOne.column5Name);
            int column6Index = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryOne.column6Name);
            int column7Index = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryOne.column7Name);
            Slot slot = null;
            if(cursor.moveToFirst()) {
                String column1Value = cursor.getString(column1Index);
                String column2Value = cursor.getString(column2Index);
                // Columns 3, 5, 6 and 7 turn NULL into null, column 4 is read as an int, and
                // columns 1 and 2 are read without a NULL check.
                String column3Value = cursor.isNull(column3Index) ? null : cursor.getString(column3Index);
                int column4Value = cursor.getInt(column4Index);
                String column5Value = cursor.isNull(column5Index) ? null : cursor.getString(column5Index);
                String column6Value = cursor.isNull(column6Index) ? null : cursor.getString(column6Index);
                String column7Value = null;
                if(!cursor.isNull(column7Index)) {
                    column7Value = cursor.getString(column7Index);
                }
                slot = new Slot(column1Value, column2Value, column3Value, column4Value, column5Value, column6Value, column7Value);
            }
            return slot;
        }
        finally {
            // Runs on success, on a null result and on any exception, so the cursor never outlives
            // call.
            cursor.close();
            this.query.release();
        }
    }

    public SlotQueryOne(SlotDaoImpl dao, RoomSQLiteQuery query) {
        this.database = dao;
        this.query = query;
    }

    /**
     * Passing true repeats the assignments and leaves the same values.
     */
    public static void initColumnNames(boolean z) {
        if(z) {
            SlotQueryOne.initColumnNames(false);
        }
        SlotQueryOne.column1Name = SlotInsertCallable.decodeString("");
        SlotQueryOne.column4Name = SlotInsertCallable.decodeString("");
        SlotQueryOne.column6Name = SlotInsertCallable.decodeString("");
        SlotQueryOne.column3Name = SlotInsertCallable.decodeString("");
        SlotQueryOne.column2Name = SlotInsertCallable.decodeString("");
        SlotQueryOne.column7Name = SlotInsertCallable.decodeString("");
        SlotQueryOne.column5Name = SlotInsertCallable.decodeString("");
    }
}
