/*
 * Runs Room reads and writes for achievement entries, and every function casts the DAO interface
 * it receives to AchievementDaoImpl. SQL text and the invalidation table name come from private
 * lateinit strings that loadStrings fills when the file class is loaded, so every function depends
 * on that load having finished. Reads bind the group id at index 1 and then a limit or id lists,
 * and hand the statement to a callable, either once as a suspend call or as a Flow that re-runs
 * whenever invalidationTable changes. Writes run InsertEntryTask once per entry, or
 * StoreEntriesTask once for a merged batch.
 */
package achievements.query

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.db.AchievementEntry as AchievementSummary
import achievements.query.AchievementStatus
import kotlinx.coroutines.flow.Flow

/**
 * Builds the SQL as the select head, the IN clause and one placeholder per id, then binds groupId
 * and the ids in list order. With ids of size 3 the statement takes 4 arguments: groupId at 1 and
 * the ids at 2, 3 and 4. An empty list appends no placeholders.
 */
fun observeByIds(db: AchievementDao, groupId: String, ids: List<Int> = AchievementStatus.defaultIds()): Flow<List<AchievementSummary>> {
    // The cast throws ClassCastException for any AchievementDao that is not an AchievementDaoImpl.
    // Every function below does the same.
    val _db = db as AchievementDaoImpl
    val _sb = StringUtil.newStringBuilder()
    _sb.append(sqlSelectHead)
    _sb.append("")
    _sb.append(sqlInClause)
    val _inputSize: Int = ids.size
    StringUtil.appendPlaceholders(_sb, _inputSize)
    _sb.append("")
    val _sql: String = _sb.toString()
    val _argCount: Int = 1 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, groupId)
    // SQLite bind indexes start at 1, and index 1 already holds groupId, so the ids start at 2.
    _argIndex = 2
    for (_item: Int in ids) {
        _statement.bindLong(_argIndex, _item.toLong())
        _argIndex++
    }
    // Passing false means the query is not wrapped in a transaction. The flow emits again each
    // time Room invalidates invalidationTable.
    return CoroutinesRoom.createFlow(_db.database, false, arrayOf(invalidationTable), AchievementQueryCallable(_db, _statement))
}

/**
 * Forwards to AchievementDaoImpl.insertEntriesForKey, with limit defaulting to 3.
 */
suspend fun fetchByIds(
    db: AchievementDao,
    groupId: String,
    list: List<AchievementEntry>,
    limit: Int = 3,
) = (db as AchievementDaoImpl).insertEntriesForKey(groupId, list, limit)

/**
 * Runs a single read that binds groupId at 1 and limit at 2, and maps the rows through
 * AchievementListCallableAlt. The cancellation signal lets cancelling the coroutine interrupt the
 * query.
 */
suspend fun fetchValue(
    db: AchievementDao,
    groupId: String,
    limit: Int = 3,
): List<AchievementSummary> {
    val _db = db as AchievementDaoImpl
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sqlFetchValue, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, groupId)
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    // The !! turns a null signal into a NullPointerException before the query runs.
    val _cancellationSignal: CancellationSignal = DBUtil.createCancellationSignal()!!
    return CoroutinesRoom.execute<List<AchievementSummary>>(_db.database, false, _cancellationSignal, AchievementListCallableAlt(_db, _statement))
}

/**
 * Follows the same pattern as fetchValue, but uses sqlFetchDescription, a default limit of 4 and
 * the AchievementQueryReleasing callable.
 */
suspend fun fetchCount(db: AchievementDao, groupId: String, limit: Int = 4): List<AchievementSummary> {
    val _db = db as AchievementDaoImpl
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sqlFetchDescription, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, groupId)
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal = DBUtil.createCancellationSignal()!!
    return CoroutinesRoom.execute<List<AchievementSummary>>(_db.database, false, _cancellationSignal, AchievementQueryReleasing(_db, _statement))
}

/**
 * Returns one nullable entry, not a list, because AchievementEntryQuery maps the result. The
 * default limit here is 5.
 */
suspend fun fetchSummary(db: AchievementDao, groupId: String, limit: Int = 5): AchievementSummary? {
    val _db = db as AchievementDaoImpl
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sqlFetchByKey, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, groupId)
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal = DBUtil.createCancellationSignal()!!
    return CoroutinesRoom.execute<AchievementSummary?>(_db.database, false, _cancellationSignal, AchievementEntryQuery(_db, _statement))
}

/**
 * Each entry gets its own write transaction, and its title is passed to InsertEntryTask as the
 * item id. A failure partway through leaves the earlier entries committed. The list built by map
 * is discarded.
 */
suspend fun insertEntriesForKey(
    db: AchievementDao,
    groupId: String,
    list: List<AchievementEntry>,
    limit: Int,
) {
    val _db = db as AchievementDaoImpl
    list.map { entry: AchievementEntry ->
        val itemId: String = entry.title
        CoroutinesRoom.execute<Unit>(_db.database, true, InsertEntryTask(_db, groupId, limit, itemId))
        // Never runs while dispatchCounter keeps its initial value.
        if (dispatchCounter <= 9832) {
            while (true) {
                val current: Int = dispatchCounter
                val shifted: Int = current + 65
                if (shifted != 37) {
                    if (shifted == 85) {
                        while (true) {
                            dispatchCounter = dispatchCounter % 45 % 84 + current
                        }
                    }
                    if (shifted == 198) {
                        dispatchCounter = current xor 0x1312
                        continue
                    }
                    if (shifted != 327) {
                        continue
                    }
                    dispatchCounter = current + current
                }
                while (true) {
                    dispatchCounter = (dispatchCounter + current) % 118 xor 0xb4f
                }
            }
        }
    }
}

/**
 * Inserts each entry through InsertEntryTask in its own transaction, keyed by the entry title. An
 * empty list does nothing.
 */
suspend fun insertEntriesForGroup(
    db: AchievementDao,
    groupId: String,
    list: List<AchievementEntry>,
    limit: Int,
) {
    val _db = db as AchievementDaoImpl
    list.map { entry: AchievementEntry ->
        val itemId: String = entry.title
        CoroutinesRoom.execute<Unit>(_db.database, true, InsertEntryTask(_db, groupId, limit, itemId))
    }
}

/**
 * Observes the sqlFetchStatus query with groupId at 1 and limit at 2, and re-emits on each
 * invalidationTable change.
 */
fun observeByKey(
    db: AchievementDao,
    groupId: String,
    limit: Int = 4,
): Flow<List<AchievementSummary>> {
    val _db = db as AchievementDaoImpl
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sqlFetchStatus, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, groupId)
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    return CoroutinesRoom.createFlow(_db.database, false, arrayOf(invalidationTable), AchievementQueryCallable(_db, _statement))
}

/**
 * Builds one statement with six IN lists: ids once, ids1 twice and ids2 three times, in the order
 * 0, 1, 2, 1, 2, 2. The bind loops below must follow the same order, or values land in the wrong
 * placeholders.
 */
fun observeByIdLists(
    db: AchievementDao,
    groupId: String,
    ids: List<Int>,
    ids1: List<Int> = AchievementStatus.defaultIds(),
    ids2: List<Int> = AchievementStatus.defaultSecondaryIds(),
): Flow<List<AchievementSummary>> {
    val _db = db as AchievementDaoImpl
    val _sb = StringUtil.newStringBuilder()
    _sb.append("\n")
    _sb.append(sqlSelectPrefix)
    _sb.append("\n")
    _sb.append(sqlFromClause)
    _sb.append("")
    _sb.append(sqlInClause)
    // Each list's size is captured right where its placeholders are appended. The later binding
    // offsets are built from these sizes.
    val _inputSize: Int = ids.size
    StringUtil.appendPlaceholders(_sb, _inputSize)
    _sb.append("")
    _sb.append("\n")
    _sb.append(sqlUnionHead)
    _sb.append("\n")
    _sb.append(sqlNewline)
    _sb.append("\n")
    _sb.append(sqlIn)
    val _inputSize1: Int = ids1.size
    StringUtil.appendPlaceholders(_sb, _inputSize1)
    _sb.append(sqlWhereTail)
    _sb.append("\n")
    _sb.append(sqlIn)
    val _inputSize2: Int = ids2.size
    StringUtil.appendPlaceholders(_sb, _inputSize2)
    _sb.append(sqlWhereHead)
    _sb.append("\n")
    _sb.append(sqlUnionMiddle)
    _sb.append("\n")
    _sb.append(sqlNewline)
    _sb.append("\n")
    _sb.append(sqlIn)
    val _inputSize3: Int = ids1.size
    StringUtil.appendPlaceholders(_sb, _inputSize3)
    _sb.append(sqlOrderTailAlt)
    _sb.append("\n")
    _sb.append(sqlJoinTail)
    _sb.append("\n")
    _sb.append(sqlNewline)
    _sb.append("\n")
    _sb.append(sqlIn)
    val _inputSize4: Int = ids2.size
    StringUtil.appendPlaceholders(_sb, _inputSize4)
    _sb.append(sqlOrderHead)
    _sb.append("\n")
    _sb.append(sqlOrderTail)
    _sb.append("\n")
    _sb.append(sqlNewline)
    _sb.append("\n")
    _sb.append(sqlIn)
    val _inputSize5: Int = ids2.size
    StringUtil.appendPlaceholders(_sb, _inputSize5)
    _sb.append(sqlSuffix)
    _sb.append("\n")
    _sb.append(sqlTail)
    _sb.append("\n")
    val _sql: String = _sb.toString()
    // The running total gives each group's first bind index. With ids of size 2, ids1 of size 3
    // and ids2 of size 1, the groups start at 2, 4, 7, 8, 11 and 12, and the total is 12
    // arguments.
    var _argCount: Int = 1
    _argCount += _inputSize
    val _inputSize6: Int = _argCount + 1
    _argCount += _inputSize1
    val _inputSize7: Int = _argCount + 1
    _argCount += _inputSize2
    val _inputSize8: Int = _argCount + 1
    _argCount += _inputSize3
    val _inputSize9: Int = _argCount + 1
    _argCount += _inputSize4
    val _inputSize10: Int = _argCount + 1
    _argCount += _inputSize5
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, groupId)
    _argIndex = 2
    for (_item: Int in ids) {
        _statement.bindLong(_argIndex, _item.toLong())
        _argIndex++
    }
    // Each loop resets _argIndex to its group's start offset instead of continuing from the
    // previous loop. Both give the same index only because the groups are contiguous.
    _argIndex = _inputSize6
    for (_item: Int in ids1) {
        _statement.bindLong(_argIndex, _item.toLong())
        _argIndex++
    }
    _argIndex = _inputSize7
    for (_item: Int in ids2) {
        _statement.bindLong(_argIndex, _item.toLong())
        _argIndex++
    }
    _argIndex = _inputSize8
    for (_item: Int in ids1) {
        _statement.bindLong(_argIndex, _item.toLong())
        _argIndex++
    }
    _argIndex = _inputSize9
    for (_item: Int in ids2) {
        _statement.bindLong(_argIndex, _item.toLong())
        _argIndex++
    }
    _argIndex = _inputSize10
    for (_item: Int in ids2) {
        _statement.bindLong(_argIndex, _item.toLong())
        _argIndex++
    }
    // The flow re-runs the whole query, with all six lists, on each invalidation.
    return CoroutinesRoom.createFlow(_db.database, false, arrayOf(invalidationTable), AchievementQueryCallable(_db, _statement))
}

/**
 * Forwards to AchievementDaoImpl.insertEntriesForGroup, with limit defaulting to 5.
 */
suspend fun fetchByIdList(
    db: AchievementDao,
    groupId: String,
    list: List<AchievementEntry>,
    limit: Int = 5,
) = (db as AchievementDaoImpl).insertEntriesForGroup(groupId, list, limit)

/**
 * For each incoming entry, looks up the stored row by achievementId and title. When both exist and
 * their types differ, the higher type wins, but progress and maxProgress take the larger of the
 * two values and sortOrder comes from the incoming entry. Example: stored type 1, progress 5, max
 * 10 and incoming type 2, progress 3, max 8 produce a type 2 entry with progress 5 and max 10.
 * When no row exists or the types match, the incoming entry is kept as is.
 */
suspend fun mergeEntries(db: AchievementDao, entries: Array<AchievementEntry>) {
    val _db = db as AchievementDaoImpl
    entries.map { newEntry: AchievementEntry ->
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sqlFetchByIdPair, 2)
        var _argIndex: Int = 1
        _statement.bindString(_argIndex, newEntry.achievementId)
        _argIndex = 2
        _statement.bindString(_argIndex, newEntry.title)
        val _cancellationSignal: CancellationSignal = DBUtil.createCancellationSignal()!!
        // Each lookup is a separate read outside the write transaction. A change that lands
        // between the read and the store is not seen by the merge.
        val existing: AchievementEntry? = CoroutinesRoom.execute<AchievementEntry?>(_db.database, false, _cancellationSignal, AchievementEntryQuery(_db, _statement))
        val merged: AchievementEntry = if (existing != null && existing.type != newEntry.type) {
            // The >= only chooses between different types here, because equal types take the else
            // branch.
            val m = if (newEntry.type >= existing.type) newEntry else existing
            m.copy(progress = newEntry.progress.coerceAtLeast(existing.progress), maxProgress = newEntry.maxProgress.coerceAtLeast(existing.maxProgress), sortOrder = newEntry.sortOrder)
        } else {
            newEntry
        }
        merged
    }.let { mergedArray ->
        CoroutinesRoom.execute<Unit>(_db.database, true, StoreEntriesTask(_db, mergedArray.toTypedArray<AchievementEntry>()))
    }
}

/**
 * These strings are assigned only by loadStrings. Reading one before that throws
 * UninitializedPropertyAccessException.
 */
private lateinit var invalidationTable: String

private lateinit var sqlInClause: String

private lateinit var sqlSelectHead: String

private lateinit var sqlFetchByIdPair: String

private lateinit var sqlFetchDescription: String

private lateinit var sqlTail: String

private lateinit var errorFetchByKey: String

private lateinit var sqlUnionHead: String

private lateinit var errorIllegalState: String

private lateinit var errorFetchValue: String

private lateinit var sqlJoinTail: String

private lateinit var sqlUnionMiddle: String

private lateinit var sqlFetchStatus: String

private lateinit var sqlNewline: String

private lateinit var sqlFetchByKey: String

private lateinit var errorObserveIds: String

private lateinit var sqlWhereHead: String

private lateinit var sqlOrderTail: String

private lateinit var sqlSuffix: String

private lateinit var errorFetchByIdList: String

private lateinit var sqlSelectPrefix: String

private lateinit var sqlOrderTailAlt: String

private lateinit var sqlOrderHead: String

private lateinit var errorFetchDescription: String

private lateinit var errorFetchByIds: String

private lateinit var sqlFetchValue: String

private lateinit var sqlFromClause: String

private lateinit var sqlIn: String

private lateinit var sqlWhereTail: String

private lateinit var errorObserveLists: String

private lateinit var errorObserveByKey: String

/**
 * It starts above the 9832 bound checked in insertEntriesForKey, and it is public and mutable, so
 * other code can change it.
 */
var dispatchCounter: Int = 9833

// Decodes the strings above when the file class is loaded.
private val stringsLoaded: Unit = loadStrings(false)

/**
 * When reload is true, the recursive call first assigns every field, and then this call assigns
 * them all again. Either way, each field holds its StringDecoder.decode result before the query
 * functions read it.
 */
fun loadStrings(reload: Boolean) {
    if (reload) {
        loadStrings(false)
    }
    sqlFetchDescription = StringDecoder.decode("")
    sqlTail = StringDecoder.decode("")
    sqlWhereTail = StringDecoder.decode("")
    errorIllegalState = StringDecoder.decode("")
    errorFetchValue = StringDecoder.decode("")
    sqlJoinTail = StringDecoder.decode("")
    sqlUnionHead = StringDecoder.decode("")
    errorObserveByKey = StringDecoder.decode("")
    invalidationTable = StringDecoder.decode("")
    sqlNewline = StringDecoder.decode("")
    sqlFetchByKey = StringDecoder.decode("")
    errorObserveIds = StringDecoder.decode("")
    errorFetchByKey = StringDecoder.decode("")
    sqlWhereHead = StringDecoder.decode("")
    sqlOrderTail = StringDecoder.decode("")
    sqlSuffix = StringDecoder.decode("")
    sqlFetchByIdPair = StringDecoder.decode("")
    sqlSelectHead = StringDecoder.decode("")
    sqlOrderTailAlt = StringDecoder.decode("")
    sqlSelectPrefix = StringDecoder.decode("")
    sqlOrderHead = StringDecoder.decode("")
    errorFetchDescription = StringDecoder.decode("")
    errorFetchByIdList = StringDecoder.decode("")
    sqlFetchStatus = StringDecoder.decode("")
    sqlInClause = StringDecoder.decode("")
    sqlFromClause = StringDecoder.decode("")
    errorFetchByIds = StringDecoder.decode("")
    sqlFetchValue = StringDecoder.decode("")
    sqlIn = StringDecoder.decode("")
    sqlUnionMiddle = StringDecoder.decode("")
    errorObserveLists = StringDecoder.decode("")
}
