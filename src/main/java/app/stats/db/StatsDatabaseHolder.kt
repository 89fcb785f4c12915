/*
 * Keeps one encrypted Room StatsDatabase per holder, opened lazily, and reads and deletes Stat
 * rows through its DAO. getDatabase opens or reuses that database under a mutex, blocking the
 * caller on the IO dispatcher, and deletes the on-disk file first when the key store has no stored
 * key. queryStats and reloadStats run Room queries against the DAO's database and map seven
 * columns into Stat objects. reloadStats passes its rows to the listener. deleteStat first reloads
 * rows by the stat's name, then deletes the stat inside a transaction.
 */
package app.stats.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.stats.listener.StatsCallback
import app.storage.KeyProvider
import app.storage.KeyStoreProvider
import com.netflix.games.progression.stats.db.Stat
import com.netflix.games.progression.stats.db.StatsDatabase
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import stats.StatsAgentAdapter as StatsCallbackHandler
import app.stats.db.StatRepository as StatDaoImpl

/**
 * databaseFactory receives this holder's keyProvider and DB_NAME and must return an opened
 * database. getDatabase calls it at most once per holder, unless a call throws.
 */
class StatsDatabaseHolder(
    private val context: Context,
    private val listener: StatsCallback?,
    private val databaseFactory: (KeyProvider, String) -> StatsDatabase
) {

    /**
     * reloadStats casts the listener back to this adapter type, so any non-null listener given to
     * the primary constructor must also be one, or reloadStats throws ClassCastException.
     */
    constructor(context: Context, listener: StatsCallbackHandler?) : this(
        context,
        listener,
        { keyProvider, dbName -> buildDatabase(context, keyProvider, dbName) }
    )

    companion object {
        private val logTag: String = StatQueryStatement.decodeKeyed("")
        private val openMessage: String = StatQueryStatement.decodeKeyed("")

        // Both the opening and the deletion in getDatabase use this name, so they act on the same
        // file.
        @JvmField
        val DB_NAME: String = StatQueryStatement.decodeKeyed("")

        // Opens the Room database encrypted with the key provider's passphrase.
        @JvmStatic
        fun buildDatabase(
            context: Context,
            keyProvider: KeyProvider,
            dbName: String
        ): StatsDatabase {
            val builder = Room.databaseBuilder(context, StatsDatabase::class.java, dbName)
            // The cast requires a KeyStoreProvider. The passphrase comes from its store and is
            // created there if absent. SupportFactory makes Room open the file through SQLCipher
            // with those bytes.
            val passphrase = (keyProvider as KeyStoreProvider).store.getOrCreateKey()
            val factory = SupportFactory(SQLiteDatabase.getBytes(passphrase))
            return builder
                .openHelperFactory(factory)
                .build()
        }
    }
    /**
     * Built once per holder and shared by getDatabase's stored-key check and the factory call.
     */
    private val keyProvider = KeyStoreProvider(context, StatQueryStatement.decodeKeyed(""))

    /**
     * Null until the first getDatabase call. After that it is returned to every caller.
     */
    private var database: StatsDatabase? = null

    /**
     * Guards the check-then-create in getDatabase so that concurrent callers end up with a single
     * instance.
     */
    private val mutex = Mutex()

    fun getDatabase(): StatsDatabase = runBlocking(Dispatchers.IO) {
        mutex.withLock {
            database?.takeUnless { false }
                ?: run {
                    // Reached only when nothing is cached. An empty stored key leads to deleting
                    // the database file, so the factory opens a new file under the key that
                    // getOrCreateKey supplies.
                    if (StringUtils.isEmpty(keyProvider.store.loadStoredKey())) {
                        Log.e(logTag, openMessage)
                        context.deleteDatabase(DB_NAME)
                    }

                    database?.let {
                        it
                    } ?: run {
                        // Caching the result means later calls skip both the key check and the
                        // factory.
                        val newDb = databaseFactory(keyProvider, DB_NAME)
                        database = newDb
                        newDb
                    }
                }
        }
    }

    fun queryStats(event: String): ArrayList<Stat> {
        val dao = getDatabase().statDao() as StatDaoImpl
        // The argument count of 2 matches the two bindings below. Bind indexes are 1-based, so
        // event goes to position 1 and the literal 25 to position 2.
        val query = RoomSQLiteQuery.acquire(StatQueryStatement.decodeKeyed(""), 2)
        query.bindString(1, event)
        query.bindLong(2, 25)
        // Room throws here if the thread is inside a suspending transaction, because this blocking
        // read must not run there.
        dao.db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(dao.db, query, false, null)
        val entries: ArrayList<Stat>
        try {
            // Each column index is resolved once by name, and an absent column throws before any
            // row is read. The seven indexes map in order onto Stat's constructor: three strings,
            // two longs, an int and a long.
            val column1 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
            val column2 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
            val column3 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
            val column4 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
            val column5 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
            val column6 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
            val column7 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
            entries = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                entries.add(
                    Stat(
                        cursor.getString(column1),
                        cursor.getString(column2),
                        cursor.getString(column3),
                        cursor.getLong(column4),
                        cursor.getLong(column5),
                        cursor.getInt(column6),
                        cursor.getLong(column7)
                    )
                )
            }
        } finally {
            // Runs even if mapping throws. It closes the cursor and then returns the query object
            // to Room's shared pool.
            cursor.close()
            query.release()
        }
        return entries
    }

    /**
     * Returns the number of rows that the deletion adapter removed. For example, the count is 1
     * when one row matches the stat's key and 0 when none does.
     */
    fun deleteStat(stat: Stat): Int {
        // The listener therefore gets the rows under this name as they stand before the delete.
        reloadStats(stat.name)
        val dao = getDatabase().statDao() as StatDaoImpl
        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        val handled: Int
        try {
            handled = dao.deletionAdapter.handle(stat)
            // endTransaction commits only if this line was reached. If handle throws, the delete
            // is rolled back.
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }
        return handled
    }

    /**
     * A non-null name loads the matches through findByName. A null name runs an argument-free
     * statement. Both lists go to the listener, and they are discarded when there is no listener.
     */
    fun reloadStats(e: String?) {
        val entries: ArrayList<Stat>
        if (e != null) {
            entries = (getDatabase().statDao() as StatDaoImpl).findByName(e)
        } else {
            val dao = getDatabase().statDao() as StatDaoImpl
            val query = RoomSQLiteQuery.acquire(StatQueryStatement.decodeKeyed(""), 0)
            dao.db.assertNotSuspendingTransaction()
            val cursor = DBUtil.query(dao.db, query, false, null)
            try {
                val column1 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
                val column2 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
                val column3 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
                val column4 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
                val column5 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
                val column6 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
                val column7 = CursorUtil.getColumnIndexOrThrow(cursor, StatQueryStatement.decodeKeyed(""))
                entries = ArrayList(cursor.count)
                while (cursor.moveToNext()) {
                    entries.add(
                        Stat(
                            cursor.getString(column1),
                            cursor.getString(column2),
                            cursor.getString(column3),
                            cursor.getLong(column4),
                            cursor.getLong(column5),
                            cursor.getInt(column6),
                            cursor.getLong(column7)
                        )
                    )
                }
            } finally {
                cursor.close()
                query.release()
            }
        }
        listener?.let { (it as StatsCallbackHandler).onStatsLoaded(entries) }
    }
}
