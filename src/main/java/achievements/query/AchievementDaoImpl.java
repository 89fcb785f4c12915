/*
 * Implements the achievements table's queries over a Room database with hand-written SQL. Writes
 * go through CoroutinesRoom.execute inside explicit transactions. They use either the adapters and
 * shared statements built once in the constructor, or statements compiled per call when a list of
 * names sets the number of placeholders. Reads acquire a RoomSQLiteQuery and hand it to a
 * row-mapping callable, or to createFlow, which runs the query again whenever the achievements
 * table changes. bindEntry fixes the column order that both the insert and the update query depend
 * on. Merging inserts and the group status writes run in AchievementQueriesKt.
 */
package achievements.query;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.netflix.games.progression.achievements.db.AchievementEntry;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** The achievements table's queries, in the shape that Room generates them. */
public final class AchievementDaoImpl implements AchievementDao {
    /**
     * Every statement is compiled against this database, and every transaction begins on it.
     */
    public final RoomDatabase database;

    public final Converters converters = Converters.INSTANCE;

    /**
     * Writes whole rows with INSERT OR REPLACE, so a row with the key of a stored one replaces it
     * instead of failing.
     */
    public final EntityInsertionAdapter<AchievementEntry> insertionAdapter;

    /**
     * Rewrites a stored row found by profile and name; OR ABORT backs out the statement on a
     * constraint conflict.
     */
    public final EntityDeletionOrUpdateAdapter<AchievementEntry> updateAdapter;

    /** Sets the status of a profile's achievement. */
    public final SharedSQLiteStatement statusStatement;

    /**
     * Drops every row of one profile.
     */
    public final SharedSQLiteStatement deleteProfileStatement;

    /**
     * Drops one achievement name from every profile.
     */
    public final SharedSQLiteStatement deleteNameStatement;

    /**
     * Statements are built once here; each shared statement is acquired and released around each
     * use, so its compiled form is reused across calls.
     */
    public AchievementDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AchievementEntry>(database) {
            @Override
            public String createQuery() {
                // The seventeen columns are in the order that bindEntry binds them, so adding a
                // column means changing both.
                return "INSERT OR REPLACE INTO `achievements` (`achievementId`,`title`,`description`,`imageUrl`,`category`,`locale`,`region`,`startTime`,`endTime`,`expiresAt`,`status`,`reward`,`points`,`type`,`progress`,`maxProgress`,`sortOrder`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AchievementEntry value) {
                bindEntry(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AchievementEntry>(database) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `achievements` SET `achievementId` = ?,`title` = ?,`description` = ?,`imageUrl` = ?,`category` = ?,`locale` = ?,`region` = ?,`startTime` = ?,`endTime` = ?,`expiresAt` = ?,`status` = ?,`reward` = ?,`points` = ?,`type` = ?,`progress` = ?,`maxProgress` = ?,`sortOrder` = ? WHERE `achievementId` = ? AND `title` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AchievementEntry value) {
                // Positions 18 and 19 take the key from the same entry, so the key is written back
                // unchanged and only the other columns change.
                bindEntry(stmt, value);
                stmt.bindString(18, value.getAchievementId());
                stmt.bindString(19, value.getTitle());
            }
        };
        // update() binds this statement with the status code at 1, the profile at 2 and the name
        // at 3.
        this.statusStatement = new AchievementSqlStatement(this, database);
        this.deleteProfileStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // achievementId holds the profile in this table, so this removes a profile's whole
                // list.
                return "DELETE FROM achievements WHERE achievementId = ?";
            }
        };
        this.deleteNameStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM achievements WHERE title = ?";
            }
        };
    }

    /**
     * Binds positions 1 to 17 in the column order of both queries. Nullable text and time columns
     * go through bindText and bindNumber; the others are bound directly.
     */
    static void bindEntry(SupportSQLiteStatement stmt, AchievementEntry value) {
        stmt.bindString(1, value.getAchievementId());
        stmt.bindString(2, value.getTitle());
        bindText(stmt, 3, value.getDescription());
        bindText(stmt, 4, value.getImageUrl());
        bindText(stmt, 5, value.getCategory());
        bindText(stmt, 6, value.getLocale());
        bindText(stmt, 7, value.getRegion());
        bindNumber(stmt, 8, value.getStartTime());
        bindNumber(stmt, 9, value.getEndTime());
        bindNumber(stmt, 10, value.getExpiresAt());
        // The status enum is stored by its ordinal, so reordering its constants changes what
        // stored rows mean; type is stored through Converters instead.
        stmt.bindLong(11, value.getStatus().ordinal());
        bindText(stmt, 12, value.getReward());
        stmt.bindLong(13, value.getPoints());
        stmt.bindLong(14, Converters.convertFromStatus(value.getType()));
        stmt.bindLong(15, value.getProgress());
        stmt.bindLong(16, value.getMaxProgress());
        stmt.bindLong(17, value.getSortOrder());
    }

    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        // A null value is bound as SQL NULL, which leaves the nullable column empty.
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    private static void bindNumber(SupportSQLiteStatement stmt, int index, Long value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    @Override
    public Object insert(final AchievementEntry[] entries, final Continuation<? super Unit> continuation) {
        // The merge of incoming and stored entries happens in AchievementQueriesKt with this DAO;
        // the continuation is passed on, so the suspend call resumes from there.
        return AchievementQueriesKt.mergeEntries(this, entries, continuation);
    }

    @Override
    public Object updateEntries(final AchievementEntry[] entries, final Continuation<? super Unit> continuation) {
        // true runs this as a write. With the explicit transaction the batch is all or nothing: if
        // one row throws, endTransaction runs without setTransactionSuccessful and rolls back the
        // earlier rows.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // An entry with no stored row of its key matches nothing and is skipped, not
                    // inserted.
                    updateAdapter.handleMultiple(entries);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final String profileGuid, final String name, final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // The shared compiled statement is released in finally, so the next caller can
                // reuse it even after a failed update.
                final SupportSQLiteStatement _stmt = statusStatement.acquire();
                // The code of LOCKED is bound as the new status.
                _stmt.bindLong(1, Converters.convertFromStatus(AchievementStatus.LOCKED));
                _stmt.bindString(2, profileGuid);
                _stmt.bindString(3, name);
                database.beginTransaction();
                try {
                    // The count of rows changed is the result that callers get back.
                    final int _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    statusStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final String profileGuid, final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                final SupportSQLiteStatement _stmt = deleteProfileStatement.acquire();
                _stmt.bindString(1, profileGuid);
                database.beginTransaction();
                try {
                    // The result is the number of rows deleted, 0 for a profile with no
                    // achievements.
                    final int _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    deleteProfileStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final String profileGuid, final List<String> names, final Continuation<? super Unit> continuation) {
        // IN deletes the listed names. NOT IN, below, keeps only the listed names: with a, b and c
        // stored, deleteByIds with [a] deletes b and c.
        return deleteNames(profileGuid, names, "IN", continuation);
    }

    @Override
    public Object deleteByIds(final String profileGuid, final List<String> names, final Continuation<? super Unit> continuation) {
        return deleteNames(profileGuid, names, "NOT IN", continuation);
    }

    private Object deleteNames(final String profileGuid, final List<String> names, final String operator,
                               final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                // The list has one placeholder per name, so the SQL is built and compiled on every
                // call. For names [a, b] it reads title IN (?,?), with the profile at 1, a at 2
                // and b at 3.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM achievements WHERE achievementId = ? AND title ");
                _stringBuilder.append(operator);
                _stringBuilder.append(" (");
                StringUtil.appendPlaceholders(_stringBuilder, names.size());
                _stringBuilder.append(")");
                final SupportSQLiteStatement _stmt = database.compileStatement(_stringBuilder.toString());
                _stmt.bindString(1, profileGuid);
                int _argIndex = 2;
                for (String _item : names) {
                    _stmt.bindString(_argIndex, _item);
                    _argIndex++;
                }
                // The delete runs inside its own transaction, like the other writes.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteByKey(final String name, final Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
            @Override
            public Integer call() {
                // No profile is bound, so the name is removed from every profile.
                final SupportSQLiteStatement _stmt = deleteNameStatement.acquire();
                _stmt.bindString(1, name);
                database.beginTransaction();
                try {
                    final int _result = _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return _result;
                } finally {
                    database.endTransaction();
                    deleteNameStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAll(final Continuation<? super List<AchievementEntry>> continuation) {
        // false marks a read, run outside a transaction; the cancellation signal lets a cancelled
        // coroutine stop the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM achievements", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new AchievementEntryListQuery(this, _statement), continuation);
    }

    @Override
    public Object loadAll(final Continuation<? super List<AchievementEntry>> continuation) {
        // Rows of all profiles come back together, interleaved by sortOrder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM achievements ORDER BY sortOrder", 0);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new AchievementListCallable(this, _statement), continuation);
    }

    @Override
    public Object find(final String profileGuid, final Continuation<? super List<AchievementEntry>> continuation) {
        // One profile's rows, in the same order the screens list them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM achievements WHERE achievementId = ? ORDER BY sortOrder", 1);
        _statement.bindString(1, profileGuid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new AchievementListCallableAlt(this, _statement), continuation);
    }

    @Override
    public Object findAll(final String profileGuid, final List<String> names, final Continuation<? super List<AchievementEntry>> continuation) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM achievements WHERE achievementId = ? AND title IN (");
        final int _inputSize = names.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY sortOrder");
        // The argument count is the profile plus one per name; two names give 3 bound arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
        _statement.bindString(1, profileGuid);
        int _argIndex = 2;
        for (String _item : names) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new AchievementQueryReleasing(this, _statement), continuation);
    }

    @Override
    public Object count(final String profileGuid, final Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM achievements WHERE achievementId = ?", 1);
        _statement.bindString(1, profileGuid);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _result;
                    // COUNT(*) yields one row, whose value is 0 for a profile with no
                    // achievements; the else branch gives 0 should the cursor have no row.
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.getInt(0);
                    } else {
                        _result = 0;
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the query released even if reading throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<AchievementEntry>> observeEntries(final String profileGuid) {
        // Unlocked means any stored type other than LOCKED, so pending, synced and read entries
        // all appear.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM achievements WHERE achievementId = ? AND type != ? ORDER BY sortOrder", 2);
        _statement.bindString(1, profileGuid);
        _statement.bindLong(2, Converters.convertFromStatus(AchievementStatus.LOCKED));
        // createFlow runs the query again each time Room sees the achievements table change, so
        // every write in this class reaches collectors.
        return CoroutinesRoom.createFlow(database, false, new String[]{"achievements"}, new AchievementQueryCallable(this, _statement));
    }

    @Override
    public Flow<List<AchievementEntry>> entries(final String profileGuid, final Integer[] statuses) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM achievements WHERE achievementId = ? AND type IN (");
        // The statuses are already stored codes, as Converters.convertFromStatus produces them.
        final int _inputSize = statuses.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY sortOrder");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
        _statement.bindString(1, profileGuid);
        int _argIndex = 2;
        for (Integer _item : statuses) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        return CoroutinesRoom.createFlow(database, false, new String[]{"achievements"}, new AchievementQueryCallable(this, _statement));
    }

    @Override
    public Flow<List<AchievementEntry>> queryAchievements(final String profileGuid, final boolean includeLocked) {
        // Example: with includeLocked bound as 1 the OR is true for every row, so all rows come
        // back; with 0 only rows whose type is not LOCKED pass.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM achievements WHERE achievementId = ? AND (? OR type != ?) ORDER BY sortOrder", 3);
        _statement.bindString(1, profileGuid);
        _statement.bindLong(2, includeLocked ? 1 : 0);
        _statement.bindLong(3, Converters.convertFromStatus(AchievementStatus.LOCKED));
        return CoroutinesRoom.createFlow(database, false, new String[]{"achievements"}, new AchievementQueryCallable(this, _statement));
    }

    /** Sets the status [limit] on the profile's achievements of the list. */
    public Object insertEntriesForKey(final String groupId, final List<AchievementEntry> list, final int limit,
                                      final Continuation<? super Unit> continuation) {
        // Both group writes run in AchievementQueriesKt with this DAO, and the continuation is
        // passed on.
        return AchievementQueriesKt.insertEntriesForKey(this, groupId, list, limit, continuation);
    }

    /** Sets the status [limit] on the profile's achievements of the list. */
    public Object insertEntriesForGroup(final String groupId, final List<AchievementEntry> list, final int limit,
                                        final Continuation<? super Unit> continuation) {
        return AchievementQueriesKt.insertEntriesForGroup(this, groupId, list, limit, continuation);
    }
}
