/*
 * Room open-helper delegate for the stats table. It creates the table, an index and a trigger, and
 * it drops the table with destructive-migration notices to callbacks. It forwards create and open
 * events to the StatsDatabase_Impl callbacks and validates the stored table against a seven-column
 * description. Every SQL, table and column string is filled from StatsDatabase_Impl.decodeString
 * in the static initializer before any instance exists. onOpen attaches the connection and starts
 * invalidation tracking before callbacks run.
 */
package com.netflix.games.progression.stats.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class StatsSchemaCallback extends RoomOpenHelper.Delegate {
    static String columnSeven;
    static String integerType;
    static String columnFive;
    static String columnFour;
    static String createTriggerSql;
    /**
     * Public counter read inside onOpen. It starts at 2171, above the 2170 threshold that onOpen
     * checks.
     */
    public static int switchState = 2171;

    static {
        // The fields declared below this block have no initializers of their own, so the values
        // initStrings assigns here are kept.
        initStrings(false);
    }

    static String columnThree;
    static String columnTwo;
    static String dropTableSql;
    static String textType;
    static String createTableSql;
    static String columnSix;
    static String createIndexSql;
    static String columnOne;
    static String tableName;

    /**
     * Owning database, reached through its static accessors for callbacks, the connection and the
     * tracker.
     */
    final StatsDatabase_Impl statsDatabase;

    /**
     * The int is passed to RoomOpenHelper.Delegate as the schema version.
     */
    public StatsSchemaCallback(StatsDatabase_Impl db, int i) {
        super(i);
        statsDatabase = db;
    }

    /**
     * Passing true runs the false pass first and then repeats the same assignments, so the outcome
     * does not change.
     */
    public static void initStrings(boolean special) {
        if (special) initStrings(false);
        columnOne = StatsDatabase_Impl.decodeString("");
        dropTableSql = StatsDatabase_Impl.decodeString("");
        columnFour = StatsDatabase_Impl.decodeString("");
        createIndexSql = StatsDatabase_Impl.decodeString("");
        createTableSql = StatsDatabase_Impl.decodeString("");
        columnSeven = StatsDatabase_Impl.decodeString("");
        createTriggerSql = StatsDatabase_Impl.decodeString("");
        columnSix = StatsDatabase_Impl.decodeString("");
        integerType = StatsDatabase_Impl.decodeString("");
        textType = StatsDatabase_Impl.decodeString("");
        tableName = StatsDatabase_Impl.decodeString("");
        columnFive = StatsDatabase_Impl.decodeString("");
        columnThree = StatsDatabase_Impl.decodeString("");
        columnTwo = StatsDatabase_Impl.decodeString("");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // The table statement runs first, because the index and trigger statements that follow
        // name a table that must already exist.
        db.execSQL(createTableSql);
        db.execSQL(createIndexSql);
        db.execSQL(createTriggerSql);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the table, then notifies each callback of the destructive migration; a null list
        // skips the notices.
        db.execSQL(dropTableSql);
        List<RoomDatabase.Callback> callbacks = StatsDatabase_Impl.getCallbacks(statsDatabase);
        if (callbacks != null)
            for (RoomDatabase.Callback callback : callbacks)
                callback.onDestructiveMigration(db);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Only relays creation; RoomOpenHelper runs createAllTables before this.
        List<RoomDatabase.Callback> mCallbacks = StatsDatabase_Impl.getCallbackList(statsDatabase);
        if (mCallbacks != null)
            for (RoomDatabase.Callback callback : mCallbacks)
                callback.onCreate(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Attaches the connection before tracker setup so the tracker and callbacks act on an
        // attached database.
        StatsDatabase_Impl.setDatabase(statsDatabase, db);
        StatsDatabase_Impl.initInvalidationTracker(statsDatabase, db);

        List<RoomDatabase.Callback> callbacks = StatsDatabase_Impl.getCallbackListForOpen(statsDatabase);
        if (callbacks != null)
            for (RoomDatabase.Callback callback : callbacks) {
                callback.onOpen(db);
                // state machine that only runs once switchState has dropped to 2170 or below
                if (switchState <= 2170) {
                    while (true) {
                        int oldState = switchState;
                        switch (oldState + 26) {
                            case 415:
                                switchState = (int) ((oldState + ((oldState % 34) )) * 37);
                                break;
                            case 88:
                                switchState = (int) ((oldState >> 58) * 32 >> 124);
                            case 450:
                                switchState = (int) (((switchState >> 104) ^ 5020) >> 16);
                                break;
                            case 255:
                                while (true) {
                                    switchState = switchState ^ 5235 ^ 4307;
                                }
                            default:
                                continue;
                        }
                        break;
                    }
                }
            }
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes FTS content-sync triggers through Room's DBUtil before migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Expected layout of seven columns, all not null and none with a default. columnOne alone
        // holds primary-key position 1. The first three columns are text and the last four are
        // integer.
        HashMap<String, TableInfo.Column> hashMap = new HashMap(7);
        TableInfo.Column column = new TableInfo.Column(columnOne, textType, true, 1, (String) null, 1);
        hashMap.put(columnOne, column);
        column = new TableInfo.Column(columnTwo, textType, true, 0, (String) null, 1);
        hashMap.put(columnTwo, column);
        column = new TableInfo.Column(columnThree, textType, true, 0, (String) null, 1);
        hashMap.put(columnThree, column);
        column = new TableInfo.Column(columnFour, integerType, true, 0, (String) null, 1);
        hashMap.put(columnFour, column);
        column = new TableInfo.Column(columnFive, integerType, true, 0, (String) null, 1);
        hashMap.put(columnFive, column);
        column = new TableInfo.Column(columnSix, integerType, true, 0, (String) null, 1);
        hashMap.put(columnSix, column);
        column = new TableInfo.Column(columnSeven, integerType, true, 0, (String) null, 1);
        hashMap.put(columnSeven, column);
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo(tableName, hashMap, hashSet, hashSet2);
        // Reads the live layout of the same table for comparison.
        TableInfo tableInfo2 = TableInfo.read(db, tableName);
        // Any difference in columns, types, nullability or key positions yields an invalid result
        // whose message shows both descriptions.
        if (!tableInfo.equals(tableInfo2)) {
            return new RoomOpenHelper.ValidationResult(false, "" + tableInfo + "" + tableInfo2);
        } else {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
