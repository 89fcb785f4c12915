/*
 * Supplies the Room open-helper delegate for the achievement database. It creates and drops the
 * table from stored SQL strings. It relays create, open and destructive-migration events to the
 * callbacks held by the owning AchievementDatabase_Impl, and it checks the on-disk table against
 * an expected seventeen-column description. The static initializer sets
 * AchievementDatabase_Impl.switchState and then fills every SQL, type and column-name field
 * through initStrings, so those strings exist before Room calls any delegate method. onOpen
 * attaches the connection and starts invalidation tracking on the owning database before any user
 * callback sees the database.
 */
package com.netflix.games.progression.achievements.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class AchievementSchemaCallback extends RoomOpenHelper.Delegate {

    static {
        // Runs once at class load, before any instance can be built, so the schema methods never
        // see these fields unassigned.
        AchievementDatabase_Impl.switchState = 9348;
        initStrings(false);
    }

    /**
     * Column names, SQL type names and statements used by the schema methods. Each one is assigned
     * only in initStrings, so all are null until the static initializer has run.
     */
    static String columnTen;
    static String columnNine;
    static String columnSeventeen;
    static String createIndexSql;
    static String columnTwo;
    static String columnTwelve;
    static String columnThirteen;
    static String columnEleven;
    static String columnSeven;
    static String columnSixteen;
    static String createTableSql;
    static String textType;
    static String columnThree;
    static String columnFive;
    static String columnSix;
    static String columnOne;
    static String columnFour;
    static String columnFifteen;
    static String columnEight;
    static String tableName;
    static String dropTableSql;
    static String columnFourteen;
    static String integerType;

    /**
     * Owning database; the lifecycle methods reach its callback list, connection field and
     * invalidation tracker through its static accessors.
     */
    final AchievementDatabase_Impl achievementDatabase;

    /**
     * The int is passed unchanged to RoomOpenHelper.Delegate, which takes it as the schema
     * version.
     */
    public AchievementSchemaCallback(AchievementDatabase_Impl db, int i) {
        super(i);
        achievementDatabase = db;
    }

    /**
     * Reassigns every string field from AchievementDatabase_Impl.xorDecode. Passing true runs the
     * false pass first and then repeats the same assignments, so the end state is identical either
     * way.
     */
    public static void initStrings(boolean special) {
        if (special) initStrings(false);
        columnTwo = AchievementDatabase_Impl.xorDecode("");
        columnTwelve = AchievementDatabase_Impl.xorDecode("");
        integerType = AchievementDatabase_Impl.xorDecode("");
        columnFive = AchievementDatabase_Impl.xorDecode("");
        tableName = AchievementDatabase_Impl.xorDecode("");
        columnOne = AchievementDatabase_Impl.xorDecode("");
        columnEleven = AchievementDatabase_Impl.xorDecode("");
        createTableSql = AchievementDatabase_Impl.xorDecode("");
        columnSeventeen = AchievementDatabase_Impl.xorDecode("");
        dropTableSql = AchievementDatabase_Impl.xorDecode("");
        createIndexSql = AchievementDatabase_Impl.xorDecode("");
        columnNine = AchievementDatabase_Impl.xorDecode("");
        textType = AchievementDatabase_Impl.xorDecode("");
        columnTen = AchievementDatabase_Impl.xorDecode("");
        columnThree = AchievementDatabase_Impl.xorDecode("");
        columnFour = AchievementDatabase_Impl.xorDecode("");
        columnSeven = AchievementDatabase_Impl.xorDecode("");
        columnEight = AchievementDatabase_Impl.xorDecode("");
        columnThirteen = AchievementDatabase_Impl.xorDecode("");
        columnFourteen = AchievementDatabase_Impl.xorDecode("");
        columnFifteen = AchievementDatabase_Impl.xorDecode("");
        columnSixteen = AchievementDatabase_Impl.xorDecode("");
        columnSix = AchievementDatabase_Impl.xorDecode("");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("");
        // The table statement runs before the index statement, because an index can only be
        // created on a table that already exists.
        db.execSQL(createTableSql);
        db.execSQL(createIndexSql);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the table first and then tells each registered callback that a destructive
        // migration happened. A null callback list just skips the notices.
        db.execSQL(dropTableSql);
        List<RoomDatabase.Callback> callbacks = AchievementDatabase_Impl.getCallbacks(achievementDatabase);
        if (callbacks != null)
            for (RoomDatabase.Callback callback : callbacks)
                callback.onDestructiveMigration(db);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Only relays creation to the callbacks. RoomOpenHelper builds the tables through
        // createAllTables before calling this.
        List<RoomDatabase.Callback> mCallbacks = AchievementDatabase_Impl.getCallbackList(achievementDatabase);
        if (mCallbacks != null)
            for (RoomDatabase.Callback callback : mCallbacks)
                callback.onCreate(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        // Stores the connection in the owning database before tracker setup and callbacks, so both
        // act on an attached database.
        AchievementDatabase_Impl.setDatabase(achievementDatabase, db);
        AchievementDatabase_Impl.initInvalidationTracker(achievementDatabase, db);
        List<RoomDatabase.Callback> callbacks = AchievementDatabase_Impl.getCallbackSnapshot(achievementDatabase);
        if (callbacks != null)
            for (RoomDatabase.Callback callback : callbacks)
                callback.onOpen(db);
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Uses Room's DBUtil to drop FTS content-sync triggers before the migration steps alter
        // tables.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected table shape with seventeen columns. Each Column takes a name, an SQL
        // type, a not-null flag, a primary-key position (0 means the column is not in the key), a
        // default value and a created-from flag.
        HashMap<String, TableInfo.Column> hashMap = new HashMap(17);
        // columnOne and columnTwo carry key positions 1 and 2, so together they form a composite
        // primary key in that order.
        TableInfo.Column column = new TableInfo.Column(columnOne, textType, true, 1, (String) null, 1);
        hashMap.put(columnOne, column);
        column = new TableInfo.Column(columnTwo, textType, true, 2, (String) null, 1);
        hashMap.put(columnTwo, column);
        column = new TableInfo.Column(columnThree, textType, false, 0, (String) null, 1);
        hashMap.put(columnThree, column);
        column = new TableInfo.Column(columnFour, textType, false, 0, (String) null, 1);
        hashMap.put(columnFour, column);
        column = new TableInfo.Column(columnFive, textType, false, 0, (String) null, 1);
        hashMap.put(columnFive, column);
        column = new TableInfo.Column(columnSix, textType, false, 0, (String) null, 1);
        hashMap.put(columnSix, column);
        column = new TableInfo.Column(columnSeven, textType, false, 0, (String) null, 1);
        hashMap.put(columnSeven, column);
        column = new TableInfo.Column(columnEight, integerType, false, 0, (String) null, 1);
        hashMap.put(columnEight, column);
        column = new TableInfo.Column(columnNine, integerType, false, 0, (String) null, 1);
        hashMap.put(columnNine, column);
        column = new TableInfo.Column(columnTen, integerType, false, 0, (String) null, 1);
        hashMap.put(columnTen, column);
        // The not-null flag is set on columnEleven and on columnThirteen through columnSeventeen.
        // Columns Three to Ten and columnTwelve accept null.
        column = new TableInfo.Column(columnEleven, integerType, true, 0, (String) null, 1);
        hashMap.put(columnEleven, column);
        column = new TableInfo.Column(columnTwelve, textType, false, 0, (String) null, 1);
        hashMap.put(columnTwelve, column);
        column = new TableInfo.Column(columnThirteen, integerType, true, 0, (String) null, 1);
        hashMap.put(columnThirteen, column);
        column = new TableInfo.Column(columnFourteen, integerType, true, 0, (String) null, 1);
        hashMap.put(columnFourteen, column);
        column = new TableInfo.Column(columnFifteen, integerType, true, 0, (String) null, 1);
        hashMap.put(columnFifteen, column);
        column = new TableInfo.Column(columnSixteen, integerType, true, 0, (String) null, 1);
        hashMap.put(columnSixteen, column);
        // Only columnSeventeen declares a default value, so its stored default also takes part in
        // the comparison.
        column = new TableInfo.Column(columnSeventeen, integerType, true, 0, "", 1);
        hashMap.put(columnSeventeen, column);
        // Empty foreign-key and index sets complete the expected TableInfo.
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet(0);
        TableInfo tableInfo = new TableInfo(tableName, hashMap, hashSet, hashSet2);
        // Reads the actual layout of the same table from the open database.
        TableInfo tableInfo2 = TableInfo.read(db, tableName);
        // On a mismatch the result is invalid, and its message joins the expected and found
        // descriptions. RoomOpenHelper reports an invalid result as a failure to open.
        if (!tableInfo.equals(tableInfo2)) {
            return new RoomOpenHelper.ValidationResult(false, "" + tableInfo + "" + tableInfo2);
        } else {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }
}
