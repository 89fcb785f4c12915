/*
 * Exposes suspend functions that read and change rows of a Room slot table through SlotDaoImpl,
 * each first opening the database on the IO dispatcher. Write operations hand a callable to
 * CoroutinesRoom.execute with the transaction flag set. Read operations acquire a RoomSQLiteQuery
 * with an exact bind-argument count, bind values by 1-based index and run a query callable with a
 * cancellation signal so the query can be cancelled with the coroutine. summarizeSlots turns rows
 * into analytics records and logs one summary event, while logSlots writes one debug line per row.
 */
package zenvadex

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import app.alrenex.AnalyticsHost
import app.alrenex.ZenvaDexLogger
import app.storage.KeyStoreProvider
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.SummarizeZenvaDexDB
import com.netflix.cl.model.game.ZenvaDexDbRecord
import com.netflix.cl.model.game.SlotStatus
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.zenvadex.db.ZenvaDexDatabase
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * Room-backed access to the cloud save slot table.
 */
class Defaults(context: Context, logger: ZenvaDexLogger?) {

    val tag = SlotInsertCallable.decodeString("")
    /**
     * Built once per instance from the companion storageKey, which is initialized before any
     * instance is constructed.
     */
    val stateStore = KeyStoreProvider(context, storageKey)
    val lock = Mutex()

    /**
     * Holds the same object as the logger argument; summarizeSlots later casts it back to
     * ZenvaDexLogger, which succeeds because nothing else is assigned here.
     */
    val reporter: AnalyticsHost? = logger
    val context: Context = context
    var database: ZenvaDexDatabase? = null

    /**
     * Builds a new DatabaseOpener on every call and runs it on the IO dispatcher, so callers may
     * invoke these methods from the main thread.
     */
    suspend fun openDatabase(): ZenvaDexDatabase = withContext(Dispatchers.IO) {
        DatabaseOpener(this@Defaults).openDatabase()
    }


    /**
     * Passes the fixed value 0 to UpdateSlotStateCallable and runs it inside a transaction.
     */
    suspend fun removeSlot(playerId: String, slotId: String) {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        CoroutinesRoom.execute(dao.database, true, UpdateSlotStateCallable(dao, playerId, slotId, 0))
    }

    /**
     * The query is acquired with exactly three arguments, matching the three bindString calls at
     * indices 1 to 3.
     */
    suspend fun findSlot(encryptedName: String, checksum: String, keyId: String): Slot? {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var query = RoomSQLiteQuery.acquire(SlotInsertCallable.decodeString(""), 3)
        query.bindString(1, encryptedName)
        query.bindString(2, checksum)
        query.bindString(3, keyId)
        // The !! throws a NullPointerException if no cancellation signal is created, before the
        // query runs.
        var signal = DBUtil.createCancellationSignal()!!
        return CoroutinesRoom.execute(dao.database, false, signal, SlotQueryThree(dao, query))
    }

    suspend fun deleteSlot(playerId: String, slotId: String) {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        CoroutinesRoom.execute(dao.database, true, DeleteSlotsCallable(dao, playerId, slotId))
    }

    /**
     * Builds the SQL from fixed fragments plus one placeholder per platform, then runs it as a
     * non-transactional read that returns a single Slot or null.
     */
    suspend fun deleteSlots(playerId: String, slotId: String, platforms: List<Int>): Slot? {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var builder = StringUtil.newStringBuilder()
        builder.append(SlotInsertCallable.decodeString(""))
        builder.append("")
        builder.append(SlotInsertCallable.decodeString(""))
        builder.append("")
        builder.append(SlotInsertCallable.decodeString(""))
        var size = platforms.size
        StringUtil.appendPlaceholders(builder, size)
        // The argument count is platforms.size + 2 because playerId and slotId take indices 1 and
        // 2; for platforms [4, 7] the query has 4 arguments and the platforms bind at 3 and 4. An
        // empty list adds no placeholders and leaves 2 arguments.
        var query = RoomSQLiteQuery.acquire(builder.append(SlotInsertCallable.decodeString("")).toString(), size + 2)
        query.bindString(1, playerId)
        query.bindString(2, slotId)
        var index = 3
        for (bytes in platforms) {
            query.bindLong(index++, bytes.toLong())
        }
        var signal = DBUtil.createCancellationSignal()!!
        return CoroutinesRoom.execute(dao.database, false, signal, SlotQueryTwo(dao, query))
    }

    suspend fun markSlot(playerId: String, slotId: String) {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        // Like removeSlot, passes a fixed 0 and runs in a transaction, but through
        // MarkSlotsCallable.
        CoroutinesRoom.execute(dao.database, true, MarkSlotsCallable(dao, playerId, slotId, 0))
    }

    /**
     * A null playerId selects the query with no bound arguments and SlotListQueryB; otherwise
     * playerId binds at index 1 and SlotListQueryA is used.
     */
    suspend fun summarizeSlots(playerId: String?) {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var rows: List<Slot>
        if (playerId == null) {
            var query = RoomSQLiteQuery.acquire(SlotInsertCallable.decodeString(""), 0)
            var signal = DBUtil.createCancellationSignal()!!
            rows = CoroutinesRoom.execute(dao.database, false, signal, SlotListQueryB(dao, query))
        } else {
            var query = RoomSQLiteQuery.acquire(SlotInsertCallable.decodeString(""), 1)
            query.bindString(1, playerId)
            var signal = DBUtil.createCancellationSignal()!!
            rows = CoroutinesRoom.execute(dao.database, false, signal, SlotListQueryA(dao, query))
        }
        // With no reporter the rows are still read but nothing is reported.
        val collector = reporter
        if (collector != null) {
            val rowList = ArrayList<ZenvaDexDbRecord>()
            for (row in rows) {
                var sid = row.etag
                // The size is the checksum's character count as a Double, or null when the
                // checksum is null; a 25-character checksum gives 25.0.
                var size = row.checksum?.length?.toDouble()
                var st = row.state
                // States 1 and 3 map to local, 2 to conflict, 0 to remote, and any other value
                // falls back to local.
                var statusEnum =
                    if (st == 1 || st == 3) SlotStatus.local
                    else if (st == 2) SlotStatus.conflict
                    else if (st == 0) SlotStatus.remote
                    else SlotStatus.local
                var pName = row.key
                var savedDate = row.updatedAt
                var payld = row.payload
                val record = ZenvaDexDbRecord(sid, size, statusEnum, pName, savedDate, payld)
                rowList.add(record)
            }
            val recordsArray = rowList.toTypedArray()
            val userId = (collector as ZenvaDexLogger).currentUserId()
            val event = SummarizeZenvaDexDB(recordsArray, userId)
            Logger.logEvent(event)
        }
    }

    /**
     * Runs SlotInsertCallable in a transaction, the same steps saveSlot performs.
     */
    suspend fun upsertSlot(slotData: Slot) {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        val slotCallable = SlotInsertCallable(dao, slotData)
        CoroutinesRoom.execute(dao.database, true, slotCallable)
    }

    /**
     * The platform is bound as a long at index 3 after the two string keys.
     */
    suspend fun findSlotByVersion(playerId: String, slotId: String, platform: Int): Slot? {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var query = RoomSQLiteQuery.acquire(SlotInsertCallable.decodeString(""), 3)
        query.bindString(1, playerId)
        query.bindString(2, slotId)
        query.bindLong(3, platform.toLong())
        var signal = DBUtil.createCancellationSignal()!!
        return CoroutinesRoom.execute(dao.database, false, signal, SlotQueryOne(dao, query))
    }

    suspend fun logSlots(playerId: String) {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var query = RoomSQLiteQuery.acquire(SlotInsertCallable.decodeString(""), 1)
        query.bindString(1, playerId)
        var signal = DBUtil.createCancellationSignal()!!
        var rows = CoroutinesRoom.execute(dao.database, false, signal, SlotListQueryA(dao, query))
        for (row in rows) {
            val pc = row.checksum
            // Keeps at most the first 10 characters of the checksum, or an empty string when it is
            // null; a 25-character checksum yields its first 10 characters, and the message then
            // shows 25 after the opening parenthesis.
            var localHash = pc?.substring(0, Math.min(pc.length, 10)) ?: ""
            val et = row.etag
            var remoteToken = et?.substringAfterLast("")
            var debugTag = SlotInsertCallable.decodeString("")
            // Joins the payload, the state label from ZenvaDexEvents, the update time, the
            // shortened checksum with its full length, the etag-derived token and the last error
            // into one line per row.
            var message = StringBuilder(SlotInsertCallable.decodeString("")).append(row.payload)
                .append(SlotInsertCallable.decodeString("")).append(ZenvaDexEvents.eventType.stateLabel(row.state))
                .append(SlotInsertCallable.decodeString("")).append(row.updatedAt)
                .append(SlotInsertCallable.decodeString(""))
                .append(localHash).append('(')
                .append(row.checksum?.length)
                .append(SlotInsertCallable.decodeString("")).append(remoteToken)
                .append(SlotInsertCallable.decodeString("")).append(row.lastError)
                .toString()
            Log.d(debugTag, message)
        }
    }

    suspend fun saveSlot(slotData: Slot) {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var slotCallable = SlotInsertCallable(dao, slotData)
        CoroutinesRoom.execute(dao.database, true, slotCallable)
    }

    suspend fun updateSlot(playerId: String, slotId: String, platform: String) {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var callable = UpdateSlotCallable(dao, playerId, slotId, platform)
        CoroutinesRoom.execute(dao.database, true, callable)
    }

    /**
     * Reads the player's rows with the same query and SlotListQueryA that logSlots uses.
     */
    suspend fun syncSlots(playerId: String): List<String> {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var query = RoomSQLiteQuery.acquire(SlotInsertCallable.decodeString(""), 1)
        query.bindString(1, playerId)
        var signal = DBUtil.createCancellationSignal()!!
        var all = CoroutinesRoom.execute(dao.database, false, signal, SlotListQueryA(dao, query))
        // state 0 is reported as SlotStatus.remote; those slots are skipped
        var filtered = all.filter { item ->
            item.state != 0
        }
        var mapped = filtered.map { item ->
            item.payload
        }
        // distinct keeps the first occurrence of each payload in row order; payloads a (state 1),
        // b (state 0) and a (state 2) give [a].
        return mapped.distinct()
    }

    suspend fun getSlotState(playerId: String): Int {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var query = RoomSQLiteQuery.acquire(SlotInsertCallable.decodeString(""), 1)
        query.bindString(1, playerId)
        var signal = DBUtil.createCancellationSignal()!!
        // GetSlotStateCallable produces the Int result from the single-argument query.
        return CoroutinesRoom.execute(dao.database, false, signal, GetSlotStateCallable(dao, query))
    }

    suspend fun getSlot(playerId: String, slotId: String): String? {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var query = RoomSQLiteQuery.acquire(SlotInsertCallable.decodeString(""), 3)
        query.bindString(1, playerId)
        query.bindString(2, slotId)
        // The third argument is always bound to 0, so callers choose only the player and slot.
        query.bindLong(3, 0)
        var signal = DBUtil.createCancellationSignal()!!
        return CoroutinesRoom.execute(dao.database, false, signal, GetSlotCallable(dao, query))
    }

    suspend fun findSlotsByStatus(status: Int, playerId: String): List<String> {
        var dao = openDatabase().slotDao() as SlotDaoImpl
        var query = RoomSQLiteQuery.acquire(SlotInsertCallable.decodeString(""), 2)
        // The bind order is the reverse of the parameter order: playerId goes to index 1 and
        // status to index 2.
        query.bindString(1, playerId)
        query.bindLong(2, status.toLong())
        var signal = DBUtil.createCancellationSignal()!!
        return CoroutinesRoom.execute(dao.database, false, signal, FindSlotsByStatusCallable(dao, query))
    }

    companion object {
        /**
         * Names the KeyStoreProvider storage used by every instance's stateStore.
         */
        val storageKey = SlotInsertCallable.decodeString("")
    }
}
