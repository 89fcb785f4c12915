/*
 * Gives an entry the next sequence number and stores it. A read query built from queryEntrySql
 * returns a number, and the entry gets that number plus one as entryId. The entry is then inserted
 * inside a write transaction. The repository must be a RequestDaoImpl, or the casts throw
 * ClassCastException.
 */
package app.sync.state

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry
import dao.RequestDao

object RequestQueueHelper {
    private lateinit var queryEntrySql: String
    private lateinit var illegalStateMessage: String

    init {
        initStrings(false)
    }

    @JvmStatic
    suspend fun updateRequestSequence(repository: RequestDao, entry: RequestEntry) {
        var nextId: Long
        (repository as RequestDaoImpl).also { helper ->
            val statement = RoomSQLiteQuery.acquire(queryEntrySql, 0)
            val count = CoroutinesRoom.execute(helper.database, false, DBUtil.createCancellationSignal()!!, RequestCountQuery(helper, statement))
            // For example, a result of 4 gives entryId 5, and a result of 0 gives 1.
            nextId = (count as Number).toLong() + 1L
        }
        entry.entryId = nextId
        val helper = repository as RequestDaoImpl
        CoroutinesRoom.execute(helper.database, true, InsertRequestCallable(helper, entry))
    }

    @JvmStatic
    fun initStrings(init: Boolean) {
        if (init) initStrings(false)
        queryEntrySql = LockedMapContinuation.decodeString("")
        illegalStateMessage = LockedMapContinuation.decodeString("")
    }
}
