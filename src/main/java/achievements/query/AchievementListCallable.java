/*
 * Runs a prepared Room query against the database held by an AchievementDaoImpl and turns each
 * result row into an AchievementEntry, returning them as a list. The column names are static
 * strings that initStrings sets in the static initializer, so they exist before the first call().
 * call() first looks up all 17 column indexes. It then walks the cursor row by row, turning
 * nullable columns into Java nulls, the type column into an AchievementType by ordinal and the
 * status column into an AchievementStatus through Converters. The cursor is closed and the query
 * released in a finally block, whether mapping succeeds or an exception escapes.
 */
package achievements.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.netflix.games.progression.achievements.db.AchievementEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each instance pairs one DAO with one query and builds one list when call() runs.
 */
class AchievementListCallable implements Callable<List<AchievementEntry>> {
  /**
   * These 18 static strings hold 17 column names plus the status error message, and initStrings
   * assigns every one of them from AchievementMigration.decodeString results.
   */
  static String unlockTime;
  static String extra;
  static String description;
  static String key;
  static String rank;
  static String status;
  static String points;
  static String badgeUrl;
  static String messageB;
  static String title;
  static String goal;
  static String category;
  static String link;
  static String progressMax;
  static String missingStatusMessage;
  static String order;
  static String type;
  static String messageN;
  public static int sequenceState = 1635;
  /**
   * The DAO's database field supplies the RoomDatabase to query, and its converters field must be
   * non-null by the time rows are mapped.
   */
  final AchievementDaoImpl database;
  /**
   * This query already has its arguments bound; call() releases it in finally, after which this
   * instance must not use it again.
   */
  final RoomSQLiteQuery query;

  static {
    // Runs once at class load, so every column name is assigned before any call() looks it up.
    initStrings(false);
  }

  @Override
  public List<AchievementEntry> call() {
    // Passing false leaves the cursor uncopied and null gives no cancellation signal, so rows are
    // read straight from this cursor.
    final Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
    try {
      // Each lookup throws IllegalArgumentException when the result lacks that column, so a name
      // that does not match the query fails before any row is read.
      final int column = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.key);
      final int column2 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.title);
      final int column3 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.messageB);
      final int column4 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.description);
      final int column5 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.messageN);
      final int column6 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.badgeUrl);
      final int column7 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.category);
      final int column8 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.points);
      final int column9 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.goal);
      final int column10 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.progressMax);
      final int column11 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.type);
      final int column12 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.link);
      final int column13 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.unlockTime);
      final int column14 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.status);
      final int column15 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.extra);
      final int column16 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.rank);
      final int column17 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallable.order);
      // The list is sized to the row count so adding rows never regrows it; an empty result
      // returns an empty list.
      final ArrayList<AchievementEntry> list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // Key and title are read without an isNull check, unlike the optional text columns that
        // follow.
        final String string8 = cursor.getString(column);
        final String string9 = cursor.getString(column2);
        String string;
        // Each optional column is tested with isNull first so that SQL NULL arrives as a Java null
        // rather than a cursor default.
        if (cursor.isNull(column3)) {
          string = null;
        }
        else {
          string = cursor.getString(column3);
        }
        String string2;
        if (!cursor.isNull(column4)) {
          string2 = cursor.getString(column4);
        }
        else {
          // Never entered while sequenceState keeps its initial value.
          if ((AchievementListCallable.sequenceState ^ 0x663) != 0) {
            while (true) {
              final int current = AchievementListCallable.sequenceState;
              final int shifted = current + 65;
              int next;
              if (shifted != 22) {
                if (shifted != 122) {
                  continue;
                }
                next = (current + current) % 14 * 72;
              }
              else {
                next = current % 99 ^ 0x125b;
              }
              AchievementListCallable.sequenceState = next;
            }
          }
          string2 = null;
        }
        String string3;
        if (!cursor.isNull(column5)) {
          string3 = cursor.getString(column5);
        }
        else {
          string3 = null;
        }
        String string4;
        if (!cursor.isNull(column6)) {
          string4 = cursor.getString(column6);
        }
        else {
          string4 = null;
        }
        String string5;
        if (!cursor.isNull(column7)) {
          string5 = cursor.getString(column7);
        }
        else {
          string5 = null;
        }
        Long l;
        // Boxing to Long keeps NULL apart from zero: a stored 0 gives Long 0, a NULL gives null.
        if (!cursor.isNull(column8)) {
          l = cursor.getLong(column8);
        }
        else {
          l = null;
        }
        Long l2;
        if (!cursor.isNull(column9)) {
          l2 = cursor.getLong(column9);
        }
        else {
          l2 = null;
        }
        Long l3;
        if (!cursor.isNull(column10)) {
          l3 = cursor.getLong(column10);
        }
        else {
          l3 = null;
        }
        // The type column holds an enum ordinal; a stored 2 selects AchievementType.values()[2],
        // the third constant, and a value outside the constant range throws
        // ArrayIndexOutOfBoundsException.
        final int column19 = cursor.getInt(column11);
        // getClass() only forces a NullPointerException when converters is null; the conversions
        // themselves do not go through this instance.
        this.database.converters.getClass();
        final AchievementType type = AchievementType.values()[column19];
        String s;
        if (!cursor.isNull(column12)) {
          s = cursor.getString(column12);
        }
        else {
          // Never entered while sequenceState keeps its initial value.
          if (AchievementListCallable.sequenceState <= 1634) {
            while (true) {
              final int current = AchievementListCallable.sequenceState;
              final int shifted = current + 247;
              if (shifted != 73) {
                if (shifted != 251) {
                  continue;
                }
                while (true) {
                  AchievementListCallable.sequenceState = (AchievementListCallable.sequenceState >> 38) + current >> 57;
                }
              }
              while (true) {
                AchievementListCallable.sequenceState = ((AchievementListCallable.sequenceState >> 20) + current) * 90;
              }
            }
          }
          s = null;
        }
        // Unlock time, status, extra, rank and order are read as primitives with no null check.
        final long long1 = cursor.getLong(column13);
        final int int1 = cursor.getInt(column14);
        this.database.converters.getClass();
        // The stored int goes through the static Converters.convertToStatus; a null result aborts
        // the whole call with IllegalStateException carrying missingStatusMessage, and no partial
        // list is returned.
        final AchievementStatus achievementDbFactory = Converters.convertToStatus(int1);
        if (achievementDbFactory == null) {
          throw new IllegalStateException(AchievementListCallable.missingStatusMessage);
        }
        final int int2 = cursor.getInt(column15);
        final int int3 = cursor.getInt(column16);
        final int int4 = cursor.getInt(column17);
        // The constructor arguments follow the order in which the columns were looked up, from key
        // through order.
        list.add(new AchievementEntry(string8, string9, string, string2, string3, string4, string5, l, l2, l3, type, s, long1, achievementDbFactory, int2, int3, int4));
      }
      return list;
    }
    finally {
      // This runs on normal return and on every exception above, including a missing column or a
      // missing status.
      cursor.close();
      this.query.release();
    }
  }

  /**
   * Only stores the two references; nothing is queried until call().
   */
  public AchievementListCallable(final AchievementDaoImpl database, final RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  /**
   * With condition true the method first calls itself with false and then assigns every field
   * again, so initStrings(true) sets the same 18 fields twice and initStrings(false) sets them
   * once.
   */
  public static void initStrings(final boolean condition) {
    if (condition) {
      initStrings(false);
    }
    AchievementListCallable.unlockTime = AchievementMigration.decodeString("");
    AchievementListCallable.extra = AchievementMigration.decodeString("");
    AchievementListCallable.description = AchievementMigration.decodeString("");
    AchievementListCallable.key = AchievementMigration.decodeString("");
    AchievementListCallable.rank = AchievementMigration.decodeString("");
    AchievementListCallable.status = AchievementMigration.decodeString("");
    AchievementListCallable.points = AchievementMigration.decodeString("");
    AchievementListCallable.badgeUrl = AchievementMigration.decodeString("");
    AchievementListCallable.messageB = AchievementMigration.decodeString("");
    AchievementListCallable.title = AchievementMigration.decodeString("");
    AchievementListCallable.goal = AchievementMigration.decodeString("");
    AchievementListCallable.category = AchievementMigration.decodeString("");
    AchievementListCallable.link = AchievementMigration.decodeString("");
    AchievementListCallable.progressMax = AchievementMigration.decodeString("");
    AchievementListCallable.missingStatusMessage = AchievementMigration.decodeString("");
    AchievementListCallable.order = AchievementMigration.decodeString("");
    AchievementListCallable.type = AchievementMigration.decodeString("");
    AchievementListCallable.messageN = AchievementMigration.decodeString("");
  }
}
