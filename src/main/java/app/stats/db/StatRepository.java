/*
 * Data-access object for Stat rows on a Room database. The constructor wires the insert, delete
 * and shared statements to the same database, and the static initializer decodes seven column
 * names plus the select SQL once per class load. findByName binds the name into a pooled
 * RoomSQLiteQuery and runs it. It then resolves each column index by name and builds one Stat per
 * cursor row, closing the cursor and releasing the query on both the normal and the failing path.
 */
package app.stats.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.games.progression.stats.db.Stat;
import com.netflix.games.progression.stats.db.StatsDatabase;

import java.util.ArrayList;

public final class StatRepository implements StatLookup {
    static String columnF;
    static String selectSql;
    public static int loopSeed = 4691;

    static String columnD;
    static String columnG;
    static String columnC;
    static String columnE;
    static String columnB;
    static String columnA;
    public final EntityDeletionOrUpdateAdapter<Stat> deletionAdapter;
    public final RoomDatabase db;
    public final EntityInsertionAdapter<Stat> insertionAdapter;
    public final SharedSQLiteStatement updateRetriesStatement;

    static {
        // The seed is reset before decoding, since decodeKeyed consults it while building its key
        // table on first use.
        StatQueryStatement.seed = 1124;
        initStrings(false);
    }

    /**
     * Each statement gets this repository as owner and the same db, so all reads and writes go
     * through one database instance.
     */
    public StatRepository(final StatsDatabase db) {
        this.db = db;
        this.insertionAdapter = new StatInsertAdapter(this, db);
        this.deletionAdapter = new StatDeleteAdapter(this, db);
        this.updateRetriesStatement = new StatQueryStatement(this, db);
    }

    /**
     * columnA to columnG are later matched against cursor columns by name, so each must equal a
     * column that selectSql returns.
     */
    public static void initStrings(boolean k) {
        if (k) {
            initStrings(false);
        }
        columnA = StatQueryStatement.decodeKeyed("");
        columnE = StatQueryStatement.decodeKeyed("");
        columnG = StatQueryStatement.decodeKeyed("");
        columnB = StatQueryStatement.decodeKeyed("");
        columnF = StatQueryStatement.decodeKeyed("");
        columnC = StatQueryStatement.decodeKeyed("");
        selectSql = StatQueryStatement.decodeKeyed("");
        columnD = StatQueryStatement.decodeKeyed("");
    }

    @Override
    public final ArrayList<Stat> findByName(String name) {
        // acquire takes a query from Room's pool sized for one bind argument, and it must be
        // released afterwards, which both exit paths do.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(selectSql, 1);
        _statement.bindString(1, name);

        // This throws if called inside a suspending transaction, because the query below blocks
        // the calling thread.
        this.db.assertNotSuspendingTransaction();

        // false keeps the live cursor instead of copying it into memory, and null passes no
        // cancellation signal.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

        ArrayList<Stat> _result;
        try {
            // Each lookup throws IllegalArgumentException if the column is absent, and the catch
            // below then frees the cursor and query.
            int cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, columnA);
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(_cursor, columnB);
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(_cursor, columnC);
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(_cursor, columnD);
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(_cursor, columnE);
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(_cursor, columnF);
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(_cursor, columnG);

            // The list is presized to the row count, so a query with no rows returns an empty list
            // rather than null.
            _result = new ArrayList<>(_cursor.getCount());

            while (true) {
                if (!_cursor.moveToNext()) {
                    break;
                }
                String _cursorString = _cursor.getString(cursorIndexOfId);
                String _cursorString2 = _cursor.getString(columnIndexOrThrow);
                String _cursorString3 = _cursor.getString(columnIndexOrThrow2);

                // Columns A to C are read as strings, D and E as longs, F as an int and G as a
                // long, in the order Stat's constructor takes them.
                Stat stat = new Stat(_cursorString, _cursorString2, _cursorString3, _cursor.getLong(columnIndexOrThrow3), _cursor.getLong(columnIndexOrThrow4), _cursor.getInt(columnIndexOrThrow5), _cursor.getLong(columnIndexOrThrow6));

                _result.add(stat);

                // Filler branch, only entered when loopSeed is no longer 4691.
                if ((loopSeed ^ 4691) != 0) {
                    while (true) {
                        int current = loopSeed;
                        int i = current + 26;
                        if (i != 89) {
                            if (i != 114) {
                                continue;
                            }
                        } else {
                            loopSeed = (current ^ 3378) * 72 >> 105;
                        }
                        loopSeed += current;
                    }
                }
            }
        } catch (Throwable th) {
            // On any failure the cursor and pooled query are freed before rethrowing, mirroring
            // the cleanup on the success path.
            _cursor.close();
            _statement.release();
            throw th;
        }

        _cursor.close();
        _statement.release();
        return _result;
    }
}
