/*
 * Room's RoomOpenHelper drives this delegate through the database lifecycle. createAllTables runs
 * three create statements on a new file. onCreate and onOpen pass the database to the callbacks
 * held by the owning RequestDatabase_Impl. onValidateSchema checks one table's expected shape
 * against the file. dropAllTables runs dropTablesSql and then notifies the destructive-migration
 * callbacks. All SQL text, table names, column names and type names are static strings set by
 * initStrings during class initialization, so they are in place before Room can call any instance
 * method.
 */
package com.netflix.nfgsdk.internal.zenvadex.queue.db;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class RequestDatabaseOpenDelegate extends RoomOpenHelper.Delegate {
  /**
   * This field and the other static strings below are assigned only in initStrings, through
   * RequestDatabase_Impl.decryptString.
   */
  static String idColumnName;
  
  static String integerType;
  
  static String createSecondTableSql;
  
  static String textType;
  
  static String column1Name;
  
  static String column5Name;
  
  static String createFirstTableSql;
  
  static String createThirdTableSql;
  
  static String column2Name;
  
  static String column3Name;
  
  static String tableName;
  
  static String column4Name;
  
  static String column6Name;

  static String dropTablesSql;

  /**
   * The owning database. The delegate reads its callback list through it and hands it the opened
   * connection.
   */
  final RequestDatabase_Impl database;
  
  static {
    initStrings(false);
  }
  
  @Override
  public void dropAllTables(SupportSQLiteDatabase db) {
    // The destructive-migration callbacks run after the drop statement, with the same connection.
    // A null callback list is simply skipped.
    db.execSQL(dropTablesSql);
    List<RoomDatabase.Callback> _callbacks = RequestDatabase_Impl.getDestructiveCallbacks(RequestDatabaseOpenDelegate.this.database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onDestructiveMigration(db);
      }
    }
  }
  
  @Override
  public void onOpen(SupportSQLiteDatabase db) {
    // The connection is stored on the database first, and the invalidation tracker is set up next.
    // Open callbacks therefore run against a database that is already wired up.
    RequestDatabase_Impl.setDatabase(RequestDatabaseOpenDelegate.this.database, db);
    RequestDatabase_Impl.initInvalidationTracker(RequestDatabaseOpenDelegate.this.database, db);
    List<RoomDatabase.Callback> _callbacks = RequestDatabase_Impl.getOpenCallbacks(RequestDatabaseOpenDelegate.this.database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onOpen(db);
      }
    }
  }
  
  @Override
  public void onPostMigrate(SupportSQLiteDatabase db) {
  }
  
  /**
   * The version is forwarded to RoomOpenHelper.Delegate; RequestDatabase_Impl passes 1.
   */
  public RequestDatabaseOpenDelegate(RequestDatabase_Impl database, int version) {
    super(version);
    this.database = database;
  }
  
  @Override
  public void createAllTables(SupportSQLiteDatabase db) {
    // The three statements run in this order on the given connection.
    db.execSQL(createFirstTableSql);
    db.execSQL(createSecondTableSql);
    db.execSQL(createThirdTableSql);
  }
  
  @Override
  public void onCreate(SupportSQLiteDatabase db) {
    List<RoomDatabase.Callback> _callbacks = RequestDatabase_Impl.getCreateCallbacks(RequestDatabaseOpenDelegate.this.database);
    if (_callbacks != null) {
      for (RoomDatabase.Callback _callback : _callbacks) {
        _callback.onCreate(db);
      }
    }
  }
  
  @Override
  public void onPreMigrate(SupportSQLiteDatabase db) {
    // Removes Room's full-text-search sync triggers before any migration runs.
    DBUtil.dropFtsSyncTriggers(db);
  }
  
  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
    // The capacity of 7 matches the seven expected columns. The Column arguments are name, type,
    // not-null, primary-key position, default value and origin. The positions 1, 2 and 3 make
    // column1Name, column2Name and column5Name a composite primary key in that order; 0 means the
    // column is not part of the key. column3Name is the only nullable column.
    final HashMap<String, TableInfo.Column> _columnsRawQueuesTable = new HashMap<String, TableInfo.Column>(7);
    _columnsRawQueuesTable.put(idColumnName, new TableInfo.Column(idColumnName, textType, true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRawQueuesTable.put(column1Name, new TableInfo.Column(column1Name, integerType, true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRawQueuesTable.put(column2Name, new TableInfo.Column(column2Name, integerType, true, 2, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRawQueuesTable.put(column3Name, new TableInfo.Column(column3Name, integerType, false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRawQueuesTable.put(column4Name, new TableInfo.Column(column4Name, textType, true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRawQueuesTable.put(column5Name, new TableInfo.Column(column5Name, integerType, true, 3, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRawQueuesTable.put(column6Name, new TableInfo.Column(column6Name, textType, true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // The expected table declares no foreign keys and no indices.
    final HashSet<TableInfo.ForeignKey> _foreignKeysRawQueuesTable = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesRawQueuesTable = new HashSet<TableInfo.Index>(0);
    final TableInfo _infoRawQueuesTable = new TableInfo(tableName, _columnsRawQueuesTable, _foreignKeysRawQueuesTable, _indicesRawQueuesTable);
    // Reads the actual column, key and index layout of the table from the open file.
    final TableInfo _existingRawQueuesTable = TableInfo.read(db, tableName);
    if (! _infoRawQueuesTable.equals(_existingRawQueuesTable)) {
      // The failure message carries both the expected and the found table descriptions, so a
      // mismatch can be inspected.
      return new RoomOpenHelper.ValidationResult(false, "" + _infoRawQueuesTable + "" + _existingRawQueuesTable);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }
  
  /**
   * Passing true makes the method first call itself with false and then assign every field again,
   * so each field ends up with the same value either way.
   */
  public static void initStrings(boolean canary) {
    if (canary) RequestDatabaseOpenDelegate.initStrings(false);
    column1Name = RequestDatabase_Impl.decryptString("");
    column6Name = RequestDatabase_Impl.decryptString("");
    tableName = RequestDatabase_Impl.decryptString("");
    dropTablesSql = RequestDatabase_Impl.decryptString("");
    createFirstTableSql = RequestDatabase_Impl.decryptString("");
    textType = RequestDatabase_Impl.decryptString("");
    column4Name = RequestDatabase_Impl.decryptString("");
    integerType = RequestDatabase_Impl.decryptString("");
    createThirdTableSql = RequestDatabase_Impl.decryptString("");
    column2Name = RequestDatabase_Impl.decryptString("");
    column5Name = RequestDatabase_Impl.decryptString("");
    column3Name = RequestDatabase_Impl.decryptString("");
    createSecondTableSql = RequestDatabase_Impl.decryptString("");
    idColumnName = RequestDatabase_Impl.decryptString("");
  }
}
