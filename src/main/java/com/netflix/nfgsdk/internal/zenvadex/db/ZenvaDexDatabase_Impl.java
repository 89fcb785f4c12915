/*
 * Builds the SQLite open helper for the slot table and checks the table's shape each time the
 * database opens. Every name and statement used here is a static field filled by initStrings from
 * the static block, so they are set before any instance exists. RoomOpenHelper calls the delegate
 * to create, drop, migrate or validate tables at schema version 2. slotDao lazily makes one
 * SlotDaoImpl that all callers share.
 */
package com.netflix.nfgsdk.internal.zenvadex.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zenvadex.SlotDaoImpl;

/** Room's implementation of {@link ZenvaDexDatabase}: the slot table, at schema version 2. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ZenvaDexDatabase_Impl extends ZenvaDexDatabase {
  // Passed with legacyIdentityHash to RoomOpenHelper, which compares them with the identity stored
  // in an existing database to tell whether its schema changed.
  static String identityHash;

  static String legacyIdentityHash;

  static String tableName;

  static String createTableSql;

  static String createMasterTableSql;

  static String insertIdentityHashSql;

  static String dropTableSql;

  static String clearTableSql;

  static String checkQuery;

  static String postClearSql;

  static String textType;

  static String integerType;

  static String keyColumn;

  static String payloadColumn;

  static String checksumColumn;

  static String stateColumn;

  static String etagColumn;

  static String updatedAtColumn;

  static String lastErrorColumn;

  // Volatile so that a thread reading it outside the lock in slotDao sees a fully built
  // SlotDaoImpl.
  private volatile SlotDaoImpl _slotDao;

  static {
    initStrings(false);
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Opening a database stored at another version makes RoomOpenHelper look for migrations in
    // config.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // On a fresh database only, in this order: the slot table, then the two statements named
        // for Room's master table and identity hash.
        _db.execSQL(createTableSql);
        _db.execSQL(createMasterTableSql);
        _db.execSQL(insertIdentityHashSql);
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Callbacks hear onDestructiveMigration only after the drop, so they see the table already
        // gone.
        _db.execSQL(dropTableSql);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker starts, so the callbacks below can already use this
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected slot table has seven columns, no foreign keys and no indices. The third
        // argument is not-null and the fourth the primary-key position, so key (1), payload (2)
        // and state (3) form a required composite key; the other four are nullable text outside
        // the key.
        final HashMap<String, TableInfo.Column> _columnsSlots = new HashMap<String, TableInfo.Column>(7);
        _columnsSlots.put(keyColumn, new TableInfo.Column(keyColumn, textType, true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlots.put(payloadColumn, new TableInfo.Column(payloadColumn, textType, true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlots.put(checksumColumn, new TableInfo.Column(checksumColumn, textType, false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlots.put(stateColumn, new TableInfo.Column(stateColumn, integerType, true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlots.put(etagColumn, new TableInfo.Column(etagColumn, textType, false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlots.put(updatedAtColumn, new TableInfo.Column(updatedAtColumn, textType, false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSlots.put(lastErrorColumn, new TableInfo.Column(lastErrorColumn, textType, false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSlots = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSlots = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSlots = new TableInfo(tableName, _columnsSlots, _foreignKeysSlots, _indicesSlots);
        final TableInfo _existingSlots = TableInfo.read(_db, tableName);
        // Any difference in a column's name, type, nullability or key position, or a missing
        // table, fails validation; the message carries both table descriptions.
        if (!_infoSlots.equals(_existingSlots)) {
          return new RoomOpenHelper.ValidationResult(false, "" + _infoSlots + "" + _existingSlots);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, identityHash, legacyIdentityHash);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the slot table is observed, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, tableName);
  }

  @Override
  public void clearAllTables() {
    // Refuses the main thread unless the database allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // If the clear throws, endTransaction in the finally block rolls it back.
      _db.execSQL(clearTableSql);
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally after the transaction ends, so it follows a failed clear too; the cursor
      // is closed at once.
      _db.query(checkQuery).close();
      // Skipped when a caller's outer transaction is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL(postClearSql);
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SlotDao needs no type converters.
    _typeConvertersMap.put(SlotDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return new ArrayList<Migration>();
  }

  @Override
  public SlotDao slotDao() {
    // Fast path without the lock; the second null check inside the lock keeps two threads from
    // each building a SlotDaoImpl.
    if (_slotDao != null) {
      return _slotDao;
    }
    synchronized (this) {
      if (_slotDao == null) {
        _slotDao = new SlotDaoImpl(this);
      }
      return _slotDao;
    }
  }

  public static void initStrings(boolean canary) {
    // With canary true the false call sets every field and the lines below set them again; the
    // static block passes false, so there each field is set once.
    if (canary) ZenvaDexDatabase_Impl.initStrings(false);
    identityHash = decode("");
    legacyIdentityHash = decode("");
    tableName = decode("");
    createTableSql = decode("");
    createMasterTableSql = decode("");
    insertIdentityHashSql = decode("");
    dropTableSql = decode("");
    clearTableSql = decode("");
    checkQuery = decode("");
    postClearSql = decode("");
    textType = decode("");
    integerType = decode("");
    keyColumn = decode("");
    payloadColumn = decode("");
    checksumColumn = decode("");
    stateColumn = decode("");
    etagColumn = decode("");
    updatedAtColumn = decode("");
    lastErrorColumn = decode("");
  }

  /** The string decoder of the slot table's names; it hands its argument back. */
  public static String decode(String encoded) {
    return encoded;
  }
}
