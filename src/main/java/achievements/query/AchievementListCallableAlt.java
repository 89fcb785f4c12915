/*
 * Maps the rows of one prepared Room query, run against an AchievementDaoImpl's database, into a
 * list of AchievementEntry objects. The 17 column names and the missing-status message are static
 * strings that initStrings fills when the class loads. call() resolves every column index up front
 * and then copies each row's fields in a fixed order. Along the way it turns NULL optional columns
 * into Java nulls, the type ordinal into an AchievementType and the status int into an
 * AchievementStatus via Converters. A finally block closes the cursor and releases the query on
 * every exit path.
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
 * One instance holds one DAO and one query and yields one list per call().
 */
class AchievementListCallableAlt implements Callable<List<AchievementEntry>> {
  /**
   * The column names read by call() and the text of the missing-status exception; initStrings
   * assigns all 18 of them.
   */
  static String progressMax;
  static String link;
  static String order;
  static String points;
  static String messageN;
  static String type;
  static String description;
  static String messageB;
  static String category;
  static String unlockTime;
  static String missingStatusMessage;
  static String extra;
  static String rank;
  static String badgeUrl;
  public static int sequenceState = 9905;
  static String title;
  static String goal;
  static String key;
  static String status;
  /**
   * Supplies both the RoomDatabase, through its database field, and the converters field that must
   * be non-null while rows are mapped.
   */
  final AchievementDaoImpl database;
  /**
   * The query is owned by this callable once passed in, since call() releases it when done.
   */
  final RoomSQLiteQuery query;

  static {
    // Class loading runs this before any instance exists, so call() never sees an unassigned
    // column name.
    initStrings(false);
  }

  @Override
  public List<AchievementEntry> call() {
    // Passing false and null asks DBUtil for the raw cursor with no copy and no cancellation
    // signal.
    final Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
    try {
      // Every index is resolved before the first row, so a missing column throws
      // IllegalArgumentException while the list is still empty.
      final int column = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.key);
      final int column2 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.title);
      final int column3 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.messageB);
      final int column4 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.description);
      final int column5 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.messageN);
      final int column6 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.badgeUrl);
      final int column7 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.category);
      final int column8 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.points);
      final int column9 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.goal);
      final int column10 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.progressMax);
      final int column11 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.type);
      final int column12 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.link);
      final int column13 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.unlockTime);
      final int column14 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.status);
      final int column15 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.extra);
      final int column16 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.rank);
      final int column17 = CursorUtil.getColumnIndexOrThrow(cursor, AchievementListCallableAlt.order);
      // The capacity equals the number of result rows, and a query that matches nothing yields an
      // empty, non-null list.
      final ArrayList<AchievementEntry> list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        // Key and title go into the entry as read, with no isNull branch.
        final String string8 = cursor.getString(column);
        final String string9 = cursor.getString(column2);
        String string;
        // Each optional text column is checked for NULL before reading, so a missing value becomes
        // null in the entry.
        if (cursor.isNull(column3)) {
          string = null;
        }
        else {
          string = cursor.getString(column3);
        }
        String string2;
        if (cursor.isNull(column4)) {
          string2 = null;
        }
        else {
          string2 = cursor.getString(column4);
        }
        String string3;
        if (cursor.isNull(column5)) {
          string3 = null;
        }
        else {
          string3 = cursor.getString(column5);
        }
        String string4;
        if (cursor.isNull(column6)) {
          string4 = null;
        }
        else {
          string4 = cursor.getString(column6);
        }
        String string5;
        if (!cursor.isNull(column7)) {
          string5 = cursor.getString(column7);
        }
        else {
          // Never entered while sequenceState keeps its initial value.
          if (AchievementListCallableAlt.sequenceState <= 9904) {
            while (true) {
              final int current = AchievementListCallableAlt.sequenceState;
              final int shifted = current + 143;
              if (shifted != 99) {
                if (shifted != 140) {
                  if (shifted != 297) {
                    continue;
                  }
                  AchievementListCallableAlt.sequenceState = current % 92 >> 25;
                  continue;
                }
                while (true) {
                  AchievementListCallableAlt.sequenceState = AchievementListCallableAlt.sequenceState % 100 + current >> 100;
                }
              }
              AchievementListCallableAlt.sequenceState = ((current ^ 0x113c) >> 96) + current;
            }
          }
          string5 = null;
        }
        Long l;
        // A NULL points value becomes a null Long, while a stored 0 becomes Long 0, so callers can
        // tell absent points from zero.
        if (!cursor.isNull(column8)) {
          l = cursor.getLong(column8);
        }
        else {
          // Never entered while sequenceState keeps its initial value.
          if (AchievementListCallableAlt.sequenceState <= 9904) {
            while (true) {
              final int current = AchievementListCallableAlt.sequenceState;
              final int shifted = current + 169;
              if (shifted != 95) {
                int next;
                if (shifted != 131) {
                  if (shifted != 164) {
                    if (shifted != 219) {
                      continue;
                    }
                    next = (AchievementListCallableAlt.sequenceState + current) % 93;
                    AchievementListCallableAlt.sequenceState = next;
                  }
                }
                else {
                  next = (current + current ^ 0xd65) * 87;
                  AchievementListCallableAlt.sequenceState = next;
                }
                while (true) {
                  AchievementListCallableAlt.sequenceState = AchievementListCallableAlt.sequenceState % 10 + current + current;
                  AchievementListCallableAlt.sequenceState = (AchievementListCallableAlt.sequenceState + current) % 93;
                }
              }
              while (true) {
                AchievementListCallableAlt.sequenceState = (AchievementListCallableAlt.sequenceState >> 49) * 64;
              }
            }
          }
          l = null;
        }
        Long l2;
        // Goal and progress max follow the same rule: NULL maps to null, any stored number to a
        // boxed Long.
        if (cursor.isNull(column9)) {
          l2 = null;
        }
        else {
          l2 = cursor.getLong(column9);
        }
        Long l3;
        if (cursor.isNull(column10)) {
          l3 = null;
        }
        else {
          l3 = cursor.getLong(column10);
        }
        // The stored integer is used directly as an index into AchievementType.values(), so 0 maps
        // to the first constant and a value at or above the constant count throws
        // ArrayIndexOutOfBoundsException.
        final int column19 = cursor.getInt(column11);
        // Calling getClass() throws NullPointerException when converters is null, even though the
        // type lookup never touches it.
        this.database.converters.getClass();
        final AchievementType type = AchievementType.values()[column19];
        String s;
        if (cursor.isNull(column12)) {
          s = null;
        }
        else {
          s = cursor.getString(column12);
        }
        // Unlock time is read as a primitive long with no null check, and the same holds for
        // status, extra, rank and order below.
        final long long1 = cursor.getLong(column13);
        final int int1 = cursor.getInt(column14);
        this.database.converters.getClass();
        // convertToStatus is static; when it returns null for the stored int, the whole call ends
        // with IllegalStateException and the rows mapped so far are discarded.
        final AchievementStatus achievementDbFactory = Converters.convertToStatus(int1);
        if (achievementDbFactory == null) {
          throw new IllegalStateException(AchievementListCallableAlt.missingStatusMessage);
        }
        // Extra, rank and order are plain ints taken in that column order.
        final int int2 = cursor.getInt(column15);
        final int int3 = cursor.getInt(column16);
        final int int4 = cursor.getInt(column17);
        // The 17 values are passed in the same order as the column lookups, from key to order.
        list.add(new AchievementEntry(string8, string9, string, string2, string3, string4, string5, l, l2, l3, type, s, long1, achievementDbFactory, int2, int3, int4));
      }
      return list;
    }
    finally {
      // Runs after a normal return and after any thrown exception, so the cursor never outlives
      // call() and the query is always released.
      cursor.close();
      this.query.release();
    }
  }

  /**
   * Stores the DAO and query without touching the database.
   */
  public AchievementListCallableAlt(final AchievementDaoImpl database, final RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  /**
   * With condition true it recurses once with false and then repeats the assignments, so
   * initStrings(true) writes each of the 18 fields twice and initStrings(false) writes each once.
   */
  public static void initStrings(final boolean condition) {
    if (condition) {
      initStrings(false);
    }
    AchievementListCallableAlt.order = AchievementMigration.decodeString("");
    AchievementListCallableAlt.messageN = AchievementMigration.decodeString("");
    AchievementListCallableAlt.goal = AchievementMigration.decodeString("");
    AchievementListCallableAlt.extra = AchievementMigration.decodeString("");
    AchievementListCallableAlt.description = AchievementMigration.decodeString("");
    AchievementListCallableAlt.category = AchievementMigration.decodeString("");
    AchievementListCallableAlt.unlockTime = AchievementMigration.decodeString("");
    AchievementListCallableAlt.points = AchievementMigration.decodeString("");
    AchievementListCallableAlt.missingStatusMessage = AchievementMigration.decodeString("");
    AchievementListCallableAlt.badgeUrl = AchievementMigration.decodeString("");
    AchievementListCallableAlt.type = AchievementMigration.decodeString("");
    AchievementListCallableAlt.status = AchievementMigration.decodeString("");
    AchievementListCallableAlt.key = AchievementMigration.decodeString("");
    AchievementListCallableAlt.progressMax = AchievementMigration.decodeString("");
    AchievementListCallableAlt.messageB = AchievementMigration.decodeString("");
    AchievementListCallableAlt.link = AchievementMigration.decodeString("");
    AchievementListCallableAlt.rank = AchievementMigration.decodeString("");
    AchievementListCallableAlt.title = AchievementMigration.decodeString("");
  }
}
