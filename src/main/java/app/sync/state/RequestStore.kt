/*
 * Gives suspending access to a Room-backed queue of request entries. Every method first gets the
 * database on the IO dispatcher through DatabaseOpener. It then either inserts through the DAO or
 * casts the DAO to RequestDaoImpl and runs a query or callable through CoroutinesRoom.execute.
 */
package app.sync.state

import android.content.Context
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.storage.KeyStoreProvider
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestDatabase
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * RequestStore is a store for the cloud save request queue, backed by a [RequestDatabase].
 */
class RequestStore(val context: Context) {
    val mutex = Mutex()
    /**
     * Calling decodeString here builds the shared decode table as soon as a store is constructed.
     */
    val fileHelper = KeyStoreProvider(context, LockedMapContinuation.decodeString(""))

    var database: RequestDatabase? = null

    suspend fun insert(entry: RequestEntry) {
        // The database is opened on the IO pool so the caller's thread is not blocked, and the DAO
        // call then runs back in the caller's context.
        val db: RequestDatabase = withContext(Dispatchers.IO) {
            DatabaseOpener(this@RequestStore).invoke()
        }
        db.requestDao().insert(entry)
    }

    suspend fun findEntry(requestId: String, httpMethod: String): RequestEntry? {
        val db: RequestDatabase = withContext(Dispatchers.IO) {
            DatabaseOpener(this@RequestStore).invoke()
        }
        // The cast throws ClassCastException if requestDao returns any other implementation; it is
        // needed to reach the DAO's database.
        val dao = db.requestDao() as RequestDaoImpl
        // The 2 declares two bind slots, filled 1-based by the next two lines: id first, then
        // method.
        val query = RoomSQLiteQuery.acquire(LockedMapContinuation.decodeString(""), 2)
        query.bindString(1, requestId)
        query.bindString(2, httpMethod)
        // Room uses this signal to cancel the query if the calling coroutine is cancelled.
        val signal: CancellationSignal = DBUtil.createCancellationSignal()!!
        return CoroutinesRoom.execute(dao.database, false, signal, RequestEntryQuery(dao, query))
    }

    suspend fun replaceEntry(requestId: String, requestHeaders: String, httpMethod: String) {
        val db: RequestDatabase = withContext(Dispatchers.IO) {
            DatabaseOpener(this@RequestStore).invoke()
        }
        val dao = db.requestDao() as RequestDaoImpl
        // true runs the callable inside a transaction; unlike the reads, no cancellation signal is
        // passed.
        CoroutinesRoom.execute(dao.database, true, ReplaceEntryCallable(dao, requestId, requestHeaders, httpMethod))
    }

    suspend fun loadAll(): List<RequestEntry> {
        val db: RequestDatabase = withContext(Dispatchers.IO) {
            DatabaseOpener(this@RequestStore).invoke()
        }
        val dao = db.requestDao() as RequestDaoImpl
        val query = RoomSQLiteQuery.acquire(LockedMapContinuation.decodeString(""), 0)
        val signal: CancellationSignal = DBUtil.createCancellationSignal()!!
        return CoroutinesRoom.execute(dao.database, false, signal, LoadEntriesCallable(dao, query))
    }

    /**
     * Runs the same steps as loadAll; results differ only through the decoded query text.
     */
    suspend fun loadEntries(): List<RequestEntry> {
        val db: RequestDatabase = withContext(Dispatchers.IO) {
            DatabaseOpener(this@RequestStore).invoke()
        }
        val dao = db.requestDao() as RequestDaoImpl
        val query = RoomSQLiteQuery.acquire(LockedMapContinuation.decodeString(""), 0)
        val signal: CancellationSignal = DBUtil.createCancellationSignal()!!
        return CoroutinesRoom.execute(dao.database, false, signal, LoadEntriesCallable(dao, query))
    }

    companion object
}
