/*
 * Opens the ZenvaDex Room database through SQLCipher and caches the instance on Defaults.
 * Concurrent callers share it because the work runs under repository.lock.
 */
package zenvadex

import androidx.room.Room
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.zenvadex.db.ZenvaDexDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

internal class DatabaseOpener(private val repository: Defaults) {

    // Opens the encrypted database at most once and caches it on the repository.
    suspend fun openDatabase(): ZenvaDexDatabase {
        val lock = repository.lock
        lock.lock()
        try {
            // This check runs only before the first open. When no key is stored, the existing file
            // is deleted before getOrCreateKey supplies a key, so a file written under an earlier
            // key is not reopened with the new one.
            if (repository.database == null && StringUtils.isEmpty(repository.stateStore.store.loadStoredKey())) {
                Log.e(logTag, deleteLogMessage)
                repository.context.deleteDatabase(Defaults.storageKey)
            }

            // Because the lock is held, a second caller finds the cached instance here and skips
            // the build.
            var database = repository.database
            if (database == null) {
                val builder = Room.databaseBuilder(repository.context, ZenvaDexDatabase::class.java, Defaults.storageKey)
                val passphrase = repository.stateStore.store.getOrCreateKey()
                // SupportFactory passes the passphrase bytes to SQLCipher, which encrypts the
                // file.
                database = builder.openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(passphrase))).build()
                repository.database = database
            }

            return database
        } finally {
            lock.unlock()
        }
    }

    private companion object {
        val logTag: String = StringFog.decode("")
        val deleteLogMessage: String = StringFog.decode("")
    }
}
