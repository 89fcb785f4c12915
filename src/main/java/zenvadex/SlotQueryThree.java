/*
 * Reads one Slot from a Room query in the same way as its sibling query callables. call runs the
 * stored query on the DAO's database and finds seven columns by names filled at class load through
 * SlotInsertCallable.decodeString. It returns a Slot built from the first row, or null when the
 * result is empty. The finally block closes the cursor and releases the query, so an instance is
 * good for one call.
 */
package zenvadex;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.nfgsdk.internal.zenvadex.db.Slot;

import java.util.concurrent.Callable;

class SlotQueryThree implements Callable<Slot> {
    static String column2Name = null;
    static String column7Name = null;
    static String column6Name = null;
    static String column5Name = null;
    static String column3Name = null;

    /**
     * Public static read only by the guard in the NULL branch for column 5.
     */
    public static int guardState = 4149;
    static String column1Name = null;
    static String column4Name = null;
    /**
     * Supplies the roomDatabase the query runs against.
     */
    final SlotDaoImpl database;
    final RoomSQLiteQuery query;

    static {
        SlotQueryThree.initColumnNames(false);
    }

    /**
     * A missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any row
     * is read; rows after the first are ignored.
     */
    @Override  // java.util.concurrent.Callable
    public Slot call() {
        Cursor cursor = DBUtil.query(this.database.roomDatabase, this.query, false, null);
        try {
            // These locals shadow the static name fields but hold column indices, not names.
            int column1Name = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryThree.column1Name);
            int column2Name = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryThree.column2Name);
            int column3Name = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryThree.column3Name);
            int column4Name = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryThree.column4Name);
            int column5Name = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryThree.column5Name);
            int column6Name = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryThree.column6Name);
            int column7Name = CursorUtil.getColumnIndexOrThrow(cursor, SlotQueryThree.column7Name);
            // Returns the Slot from inside this branch, so reaching the return below means the
            // cursor had no rows.
            if(cursor.moveToFirst()) {
                String column1NameValue = cursor.getString(column1Name);
                String column2NameValue = cursor.getString(column2Name);
                // NULL in column 3 becomes null, while columns 1 and 2 are read without a NULL
                // check.
                String column3NameValue = cursor.isNull(column3Name) ? null : cursor.getString(column3Name);
                // Column 4 is the only one read as an int.
                int columnNameValue4 = cursor.getInt(column4Name);

                String column5NameValue;
                if(!cursor.isNull(column5Name)) {
                    column5NameValue = cursor.getString(column5Name);
                }
                else {
                    // Opaque guard: not taken while guardState keeps its initial value
                    if(guardState <= 4148) {
                        while(true) {
                            int probe = guardState + 65;
                            if(probe != 98) {
                                if(probe != 257) {
                                    continue;
                                }
                            }
                            else {
                                guardState ^= 0x1071;
                            }
                            while(true) {
                                guardState >>= 8;
                                guardState ^= 0x1071;
                            }
                        }
                    }
                    // A NULL column 5 ends as null here, matching the other NULL-able columns.
                    column5NameValue = null;
                }

                String column6NameValue = cursor.isNull(column6Name) ? null : cursor.getString(column6Name);
                String column7NameValue = !cursor.isNull(column7Name) ? cursor.getString(column7Name) : null;
                // Argument order follows the column order, with the int fourth.
                return new Slot(column1NameValue, column2NameValue, column3NameValue, columnNameValue4, column5NameValue, column6NameValue, column7NameValue);
            }
            return null;
        }
        finally {
            // Runs on every exit, including the early return and exceptions from the column
            // lookups.
            cursor.close();
            this.query.release();
        }
    }

    public SlotQueryThree(SlotDaoImpl dao, RoomSQLiteQuery query) {
        this.database = dao;
        this.query = query;
    }

    /**
     * Passing true repeats the assignments and leaves the same values.
     */
    public static void initColumnNames(boolean z) {
        if(z) {
            SlotQueryThree.initColumnNames(false);
        }
        SlotQueryThree.column4Name = SlotInsertCallable.decodeString("");
        SlotQueryThree.column1Name = SlotInsertCallable.decodeString("");
        SlotQueryThree.column3Name = SlotInsertCallable.decodeString("");
        SlotQueryThree.column5Name = SlotInsertCallable.decodeString("");
        SlotQueryThree.column6Name = SlotInsertCallable.decodeString("");
        SlotQueryThree.column7Name = SlotInsertCallable.decodeString("");
        SlotQueryThree.column2Name = SlotInsertCallable.decodeString("");
    }
}
