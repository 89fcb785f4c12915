/*
 * Room database implementation for stats. It lazily creates the StatRepository DAO and wires a
 * RoomOpenHelper that uses StatsSchemaCallback with stored identity hashes. It also registers one
 * table with the invalidation tracker and clears that table on demand. Static accessors expose the
 * inherited callback list, connection field and tracker setup to StatsSchemaCallback, which calls
 * them during open, create and drop events. decodeString fills this class's strings in the static
 * initializer and also supplies StatsSchemaCallback's SQL and column strings.
 */
package com.netflix.games.progression.stats.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.stats.db.StatLookup;
import app.stats.db.StatRepository;

public final class StatsDatabase_Impl extends StatsDatabase {
    /**
     * Shared key table, built on the first decodeString call from any caller, including
     * StatsSchemaCallback, and reused afterwards.
     */
    public static char[] decodeTable;
    static String identityHash;
    static String disableForeignKeysSql;
    static String legacyHash;
    static String deleteSql;
    static String tableName;
    static String countSql;
    /**
     * volatile so the unlocked fast path in statDao sees a fully constructed repository.
     */
    public volatile StatRepository dao;

    static {
        initStrings(false);
    }

    /**
     * The three callback getters return the same inherited list. Each is used by one delegate
     * method: getCallbacks by dropAllTables, getCallbackList by onCreate and
     * getCallbackListForOpen by onOpen.
     */
    public static List<RoomDatabase.Callback> getCallbacks(StatsDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbackList(StatsDatabase_Impl db) {
        return db.mCallbacks;
    }

    /**
     * Called from onOpen so the database holds the live connection before invalidation tracking
     * starts.
     */
    public static void setDatabase(StatsDatabase_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    public static void initInvalidationTracker(StatsDatabase_Impl db, SupportSQLiteDatabase database) {
        db.internalInitInvalidationTracker(database);
    }

    public static List<RoomDatabase.Callback> getCallbackListForOpen(StatsDatabase_Impl db) {
        return db.mCallbacks;
    }

    @Override
    public final StatLookup statDao() {
        // Double-checked locking: the first check skips the lock once the DAO exists, and the
        // second, under the monitor, stops two threads from each building a repository.
        if (dao != null) return dao;
        synchronized (this) {
            if (dao == null) dao = new StatRepository(this);
            return dao;
        }
    }

    public static void initStrings(boolean special) {
        if (special) initStrings(false);
        identityHash = decodeString("");
        legacyHash = decodeString("");
        tableName = decodeString("");
        deleteSql = decodeString("");
        countSql = decodeString("");
        disableForeignKeysSql = decodeString("");
    }

    /**
     * Uses the same XOR scheme as the achievement count decoder, but with 121 in the key
     * recurrence, so keys still fall in 0..62.
     */
    public static String decodeString(String str) {
        int cnt = 3;
        if (decodeTable == null) {
            decodeTable = new char[0x7FFF];
            for (int i = 0; i < decodeTable.length; i++) decodeTable[i] = (char) ((cnt = (cnt + (cnt ^ i) + 121) % 63));
        }
        char[] strXor = new char[str.length()];
        char[] strChars = str.toCharArray();
        for (int i = 0; i < str.length(); i++) strXor[i] += strChars[i] ^ decodeTable[i];
        return new String(strXor);
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Schema version 1 goes to StatsSchemaCallback, and RoomOpenHelper compares identityHash,
        // or legacyHash, with the hash stored in the database.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new StatsSchemaCallback(this, 1), identityHash, legacyHash);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory from the configuration chooses the concrete helper; this method only
        // supplies the context, name and callback.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap(0);
        // With no shadow tables or views, the tracker watches only tableName.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, tableName);
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread, since the deletion below runs synchronously.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // The delete is committed only after setTransactionSuccessful. If execSQL throws, that
            // mark is skipped and endTransaction in the finally block rolls the delete back.
            beginTransaction();
            _db.execSQL(deleteSql);
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // After the transaction ends, a query is run and closed. The last statement runs only
            // when no outer transaction is still open.
            _db.query(countSql).close();
            if (!_db.inTransaction()) {
                _db.execSQL(disableForeignKeysSql);
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Registers StatLookup with an empty list of required type converters.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(StatLookup.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Both auto-migration methods return fresh empty collections, so Room has no
        // auto-migrations to apply here.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }
}
