/*
 * Room database implementation that backs a single request table and exposes one DAO.
 * createOpenHelper puts RequestDatabaseOpenDelegate (schema version 1) and the two identity hashes
 * into a RoomOpenHelper. It then builds the SQLite helper with the configuration's factory. The
 * static accessors give the delegate access to the base class's connection field, its callback
 * list and its invalidation-tracker setup, and the delegate uses them from its lifecycle hooks.
 * The SQL and hash strings are static fields set by initStrings during class initialization.
 */
package com.netflix.nfgsdk.internal.zenvadex.queue.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.RequestDao;
import app.sync.state.RequestDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RequestDatabase_Impl extends RequestDatabase {
  // RoomOpenHelper compares this hash and legacyIdentityHash with the hash stored in the file to
  // decide whether the schema matches.
  static String identityHash;

  static String clearTablesSql;

  static String legacyIdentityHash;

  static String postClearSql;

  // Built lazily by decryptString and shared by this class and RequestDatabaseOpenDelegate. Its
  // recurrence adds 62, where StoreReadCollector's adds 35, so the two tables differ.
  public static char[] xorKeyTable;

  static String tableName;

  static String checkQuery;

  // Volatile so that the unlocked read in requestDao sees a fully constructed instance.
  public volatile RequestDaoImpl _requestDao;
  
  static {
    initStrings(false);
  }
  
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RequestDatabaseOpenDelegate(this, 1), identityHash, legacyIdentityHash);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the configuration decides which concrete helper is created.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped, so the tracker observes only tableName.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, tableName);
  }

  @Override
  public final void clearAllTables() {
    // Room rejects this call on the main thread unless the configuration allows main-thread
    // queries.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // If execSQL throws, setTransactionSuccessful is skipped, and endTransaction then rolls the
      // clear back.
      beginTransaction();
      _db.execSQL(clearTablesSql);
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // The query's cursor is closed at once, because only running the statement matters here.
      _db.query(checkQuery).close();
      // When the caller holds an outer transaction, postClearSql is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL(postClearSql);
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // RequestDao is mapped to an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(RequestDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public final RequestDao requestDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each creating one.
    if (_requestDao != null) {
      return _requestDao;
    } else {
      synchronized(this) {
        if(_requestDao == null) {
          _requestDao = new RequestDaoImpl(this);
        }
        return _requestDao;
      }
    }
  }

  // A canary value of true runs the method once with false and then assigns every field again.
  public static void initStrings(boolean canary) {
    if (canary) RequestDatabase_Impl.initStrings(false);
    checkQuery = RequestDatabase_Impl.decryptString("");
    legacyIdentityHash = RequestDatabase_Impl.decryptString("");
    identityHash = RequestDatabase_Impl.decryptString("");
    postClearSql = RequestDatabase_Impl.decryptString("");
    tableName = RequestDatabase_Impl.decryptString("");
    clearTablesSql = RequestDatabase_Impl.decryptString("");
  }
  
  // Uses the same per-index XOR scheme as StoreReadCollector, with its own key table. Inputs
  // longer than 32767 characters throw ArrayIndexOutOfBoundsException.
  public static String decryptString(String encoded) {
    if (xorKeyTable == null) {
      xorKeyTable = new char[32767];
      for (int in = 0, out = 3; in < xorKeyTable.length; in++) {
        out = (out + (out ^ in) + 62) % 63;
        xorKeyTable[in] = (char) out;
      }
    }
    char[] output = new char[encoded.length()];
    char[] input = encoded.toCharArray();
    // Actual decryption is using xor logic.
    for (int i = 0; i < encoded.length(); i++) {
      output[i] += (char) (input[i] ^ xorKeyTable[i]);
    }
    return new String(output);
  }

  public static void initInvalidationTracker(RequestDatabase_Impl database,
      SupportSQLiteDatabase db) {
    database.internalInitInvalidationTracker(db);
  }

  public static void setDatabase(RequestDatabase_Impl database,
      SupportSQLiteDatabase db) {
    // Stores the connection in the base class field mDatabase.
    database.mDatabase = db;
  }

  // This method and the destructive and create getters below all return the same mCallbacks list,
  // so every lifecycle hook iterates the same callbacks.
  public static List getOpenCallbacks(RequestDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List getDestructiveCallbacks(RequestDatabase_Impl database) {
    return database.mCallbacks;
  }

  public static List getCreateCallbacks(RequestDatabase_Impl database) {
    return database.mCallbacks;
  }
}
