package app.sync.state

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry
import dao.RequestDao

/**
 * Room's implementation of [RequestDao]: the insertion adapter and the statement of the request
 * queue, which the callables of [RequestStore] and [RequestQueueHelper] run on [database].
 */
class RequestDaoImpl(@JvmField val database: RoomDatabase) : RequestDao {
    @JvmField
    val insertAdapter: EntityInsertionAdapter<RequestEntry> = InsertRequestAdapter(this, database)

    @JvmField
    val clearStatement: SharedSQLiteStatement = ClearRequestsStatement(this, database)
}
