/*
 * Runs a prepared Room query and turns every row of its result into an AchievementEntry, returning
 * them as a list. The column names are static strings that initStrings fills from
 * AchievementMigration.decodeString when the class loads. call() looks up each of these names in
 * the cursor before it reads any row. A caller builds the object from an AchievementDaoImpl and a
 * RoomSQLiteQuery, then runs call() through the Callable interface. The cursor is closed and the
 * query is released when call() ends, whether it returns or throws.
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

class AchievementEntryListQuery implements Callable<List<AchievementEntry>> {
  /**
   * Text of the IllegalStateException thrown when a row's status number does not convert to an
   * AchievementStatus; initStrings sets it along with the column names.
   */
  static String invalidStatusMessage;

  /**
   * Assigns every column-name field and the error message from AchievementMigration.decodeString.
   * With repeat true it first runs itself with false, so each assignment happens twice and the
   * second values are kept.
   */
  public static void initStrings(boolean repeat) {
    if (repeat) initStrings(false);
    timestampColumn = AchievementMigration.decodeString("");
    imageUrlColumn = AchievementMigration.decodeString("");
    nameColumn = AchievementMigration.decodeString("");
    statusColumn = AchievementMigration.decodeString("");
    pointsColumn = AchievementMigration.decodeString("");
    minValueColumn = AchievementMigration.decodeString("");
    rewardColumn = AchievementMigration.decodeString("");
    maxValueColumn = AchievementMigration.decodeString("");
    tagColumn = AchievementMigration.decodeString("");
    noteColumn = AchievementMigration.decodeString("");
    typeColumn = AchievementMigration.decodeString("");
    progressColumn = AchievementMigration.decodeString("");
    invalidStatusMessage = AchievementMigration.decodeString("");
    idColumn = AchievementMigration.decodeString("");
    iconColumn = AchievementMigration.decodeString("");
    descriptionColumn = AchievementMigration.decodeString("");
    levelColumn = AchievementMigration.decodeString("");
    targetColumn = AchievementMigration.decodeString("");
  }
  static {
    // Runs at class loading, before any constructor, so the names are in place by the first
    // call().
    AchievementEntryListQuery.initStrings(false);
  }

  /**
   * Prepared statement with its bound arguments; call() releases it, so it belongs to this object
   * once passed in.
   */
  final RoomSQLiteQuery query;

  /**
   * DAO whose database field is the Room database handle that call() runs the query against.
   */
  final AchievementDaoImpl database;

  public AchievementEntryListQuery(AchievementDaoImpl database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  @Override
  public List<AchievementEntry> call() {
    // Passing false for maybeCopy keeps the live cursor rather than a copied one, and null means
    // no cancellation signal is attached.
    final Cursor _rowsCursor = DBUtil.query(database.database, query, false, null);
    try {
      // Every index is resolved before the first row is read, so a result that lacks any expected
      // column fails at once in getColumnIndexOrThrow and no entry is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_rowsCursor, idColumn);
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_rowsCursor, nameColumn);
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_rowsCursor, descriptionColumn);
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_rowsCursor, iconColumn);
      final int _cursorIndexOfReward = CursorUtil.getColumnIndexOrThrow(_rowsCursor, rewardColumn);
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_rowsCursor, imageUrlColumn);
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_rowsCursor, tagColumn);
      final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_rowsCursor, minValueColumn);
      final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_rowsCursor, maxValueColumn);
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_rowsCursor, targetColumn);
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_rowsCursor, typeColumn);
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_rowsCursor, noteColumn);
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_rowsCursor, timestampColumn);
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_rowsCursor, statusColumn);
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_rowsCursor, progressColumn);
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_rowsCursor, pointsColumn);
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_rowsCursor, levelColumn);
      // The list is presized to the row count; a query with no rows yields an empty list, not
      // null.
      final List<AchievementEntry> _result = new ArrayList<AchievementEntry>(_rowsCursor.getCount());
      while(_rowsCursor.moveToNext()) {
        final AchievementEntry _item;
        final String _tmpId;
        _tmpId = _rowsCursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _rowsCursor.getString(_cursorIndexOfName);
        final String _tmpDescription;
        // Nullable text columns are checked with isNull first, so a SQL NULL becomes a Java null.
        if (_rowsCursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _rowsCursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpIcon;
        if (_rowsCursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _rowsCursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpReward;
        if (_rowsCursor.isNull(_cursorIndexOfReward)) {
          _tmpReward = null;
        } else {
          _tmpReward = _rowsCursor.getString(_cursorIndexOfReward);
        }
        final String _tmpImageUrl;
        if (_rowsCursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _rowsCursor.getString(_cursorIndexOfImageUrl);
        }
        final String _tmpTag;
        if (_rowsCursor.isNull(_cursorIndexOfTag)) {
          _tmpTag = null;
        } else {
          _tmpTag = _rowsCursor.getString(_cursorIndexOfTag);
        }
        // The bounds and the target are boxed Longs, so a stored NULL stays distinct from 0.
        final Long _tmpMinValue;
        if (_rowsCursor.isNull(_cursorIndexOfMinValue)) {
          _tmpMinValue = null;
        } else {
          _tmpMinValue = _rowsCursor.getLong(_cursorIndexOfMinValue);
        }
        final Long _tmpMaxValue;
        if (_rowsCursor.isNull(_cursorIndexOfMaxValue)) {
          _tmpMaxValue = null;
        } else {
          _tmpMaxValue = _rowsCursor.getLong(_cursorIndexOfMaxValue);
        }
        final Long _tmpTarget;
        if (_rowsCursor.isNull(_cursorIndexOfTarget)) {
          _tmpTarget = null;
        } else {
          _tmpTarget = _rowsCursor.getLong(_cursorIndexOfTarget);
        }
        final AchievementType _tmpType;
        final int _tmp;
        // Type is stored as the enum ordinal: 0 maps to the first AchievementType constant, 1 to
        // the second, and so on. A number outside the constant count throws
        // ArrayIndexOutOfBoundsException, which ends the whole list read.
        _tmp = _rowsCursor.getInt(_cursorIndexOfType);
        _tmpType = AchievementType.values()[_tmp];
        final String _tmpNote;
        if (_rowsCursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _rowsCursor.getString(_cursorIndexOfNote);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _rowsCursor.getLong(_cursorIndexOfTimestamp);
        final AchievementStatus _tmpStatus;
        final int _tmp_1;
        _tmp_1 = _rowsCursor.getInt(_cursorIndexOfStatus);
        // Status goes through Converters instead of an ordinal lookup. A null result means the
        // stored number has no matching status, and the whole call fails rather than building an
        // entry without one.
        _tmpStatus = Converters.convertToStatus(_tmp_1);
        if (_tmpStatus == null) {
          throw new IllegalStateException(invalidStatusMessage);
        }
        final int _tmpProgress;
        _tmpProgress = _rowsCursor.getInt(_cursorIndexOfProgress);
        final int _tmpPoints;
        _tmpPoints = _rowsCursor.getInt(_cursorIndexOfPoints);
        final int _tmpLevel;
        _tmpLevel = _rowsCursor.getInt(_cursorIndexOfLevel);
        // The argument order must match the AchievementEntry constructor exactly. Several
        // neighbouring arguments share a type, so a swap would still compile.
        _item = new AchievementEntry(_tmpId,_tmpName,_tmpDescription,_tmpIcon,_tmpReward,_tmpImageUrl,_tmpTag,_tmpMinValue,_tmpMaxValue,_tmpTarget,_tmpType,_tmpNote,_tmpTimestamp,_tmpStatus,_tmpProgress,_tmpPoints,_tmpLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block runs on both return and exception. release() hands the statement back to
      // Room's pool, so an instance serves one call() only.
      _rowsCursor.close();
      query.release();
    }
  }

  /**
   * Each column-name field is filled by initStrings and must equal a column name in the query's
   * result set, or call() throws before it reads any row.
   */
  static String typeColumn;

  static String levelColumn;

  static String iconColumn;

  static String timestampColumn;

  static String nameColumn;

  static String rewardColumn;

  static String maxValueColumn;

  static String descriptionColumn;

  static String noteColumn;

  static String statusColumn;

  static String progressColumn;

  static String imageUrlColumn;

  static String tagColumn;

  static String minValueColumn;

  static String targetColumn;

  static String pointsColumn;

  /**
   * This key column is read for each entry without a null check.
   */
  static String idColumn;
}
