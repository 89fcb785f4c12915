/*
 * Implements the Room database for the single achievements table. It builds the open helper that
 * checks the schema on open, creates the DAO once, tracks changes to that table and empties it on
 * request. The open helper comes from the factory in the configuration, which
 * AchievementDatabase.create sets to the SQLCipher SupportFactory. Static helpers let other code
 * reach RoomDatabase's protected callback list and database field.
 */
package com.netflix.games.progression.achievements.db;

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

import achievements.query.AchievementDao;
import achievements.query.AchievementDaoImpl;

public final class AchievementDatabase_Impl extends AchievementDatabase {
    public static int switchState = 9348;
    public static int decodeCounter = 9348;
    /**
     * The static block fills in both hashes before any instance exists. Both go to RoomOpenHelper,
     * which checks them against the hash kept in the database file when it opens.
     */
    static String identityHash;
    static String legacyHash;
    private volatile AchievementDao achievementDao;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean special) {
        if (special) initStrings(false);
        identityHash = decodeString("");
        legacyHash = decodeString("");
    }

    /** Hands the hidden string back unchanged. */
    public static String decodeString(String str) {
        return str;
    }

    /** Hands the hidden string back unchanged. */
    public static String xorDecode(String str) {
        return str;
    }

    /**
     * RoomDatabase keeps mCallbacks and mDatabase protected, so these static methods read or set
     * them from outside the subclass. All three getters return the same list itself, not a copy.
     */
    public static List<RoomDatabase.Callback> getCallbacks(AchievementDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbackList(AchievementDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static List<RoomDatabase.Callback> getCallbackSnapshot(AchievementDatabase_Impl db) {
        return db.mCallbacks;
    }

    public static void setDatabase(AchievementDatabase_Impl db, SupportSQLiteDatabase database) {
        db.mDatabase = database;
    }

    public static void initInvalidationTracker(AchievementDatabase_Impl db, SupportSQLiteDatabase database) {
        db.internalInitInvalidationTracker(database);
    }

    @Override
    public final AchievementDao achievementDao() {
        // Because the field is volatile, the lock can be skipped once the DAO exists. The second
        // check inside the lock stops two threads that both saw null from building two DAOs.
        if (achievementDao != null) return achievementDao;
        synchronized (this) {
            if (achievementDao == null) achievementDao = new AchievementDaoImpl(this);
            return achievementDao;
        }
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new AchievementSchemaCallback(this, 2), identityHash, legacyHash);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow tables or views, so observers hear only of writes to achievements.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "achievements");
    }

    @Override
    public final void clearAllTables() {
        // This throws on the main thread, since create does not allow main-thread queries.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            _db.execSQL("DELETE FROM `achievements`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // The checkpoint copies the write-ahead log into the main file, and VACUUM then
            // shrinks that file. SQLite refuses VACUUM inside a transaction, so it is skipped
            // while a caller's outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AchievementDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // There are no auto-migrations; schema changes come from the AchievementMigration that
        // create adds.
        return new ArrayList<Migration>();
    }
}
