package dao

import app.sync.state.RequestQueueHelper
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry

/**
 * Access to the request queue of the cloud saves; app.sync.state.RequestDaoImpl carries the statements and
 * queries that app.sync.state.RequestStore runs.
 */
interface RequestDao {
    /** Appends [entry] to the queue, numbered after the entries already there. */
    suspend fun insert(entry: RequestEntry) {
        RequestQueueHelper.updateRequestSequence(this, entry)
    }
}
