/*
 * Hands out the single encrypted RequestDatabase kept in requestStore, building it on first use.
 * All work runs under requestStore.mutex, so concurrent callers wait and then get the instance
 * cached by the first caller. Before a first build, an empty stored key causes the existing
 * database file to be deleted. The build then opens the file through SQLCipher with the key from
 * getOrCreateKey.
 */
package app.sync.state

import androidx.room.Room
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.zenvadex.queue.db.RequestDatabase
import kotlinx.coroutines.sync.withLock
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

internal class DatabaseOpener(
    private val requestStore: RequestStore,
) {

    companion object {
        private lateinit var logTag: String
        private lateinit var deleteDatabaseMessage: String
        private lateinit var databaseFileName: String
        private lateinit var builderVarName: String
        private lateinit var builder1VarName: String
        private lateinit var builderParamName: String
        private lateinit var databaseVarName: String
        private lateinit var illegalStateMessage: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(init: Boolean) {
            // With true, the method first runs itself with false and then assigns every field
            // again, so either flag leaves the same values.
            if (init) initStrings(false)
            logTag = LockedMapContinuation.decodeString("")
            builderParamName = LockedMapContinuation.decodeString("")
            deleteDatabaseMessage = LockedMapContinuation.decodeString("")
            builder1VarName = LockedMapContinuation.decodeString("")
            databaseFileName = LockedMapContinuation.decodeString("")
            databaseVarName = LockedMapContinuation.decodeString("")
            illegalStateMessage = LockedMapContinuation.decodeString("")
            builderVarName = LockedMapContinuation.decodeString("")
        }
    }

    suspend fun invoke(): RequestDatabase {
        requestStore.mutex.withLock {
            var db = requestStore.database
            if (db == null) {
                requestStore.fileHelper.store.let { store ->
                    if (StringUtils.isEmpty(store.loadStoredKey())) {
                        Log.e(logTag, deleteDatabaseMessage)
                        requestStore.context.deleteDatabase(databaseFileName)
                    }
                }
            }
            db = requestStore.database
            if (db == null) {
                var builder = Room.databaseBuilder(
                    requestStore.context,
                    RequestDatabase::class.java,
                    databaseFileName
                )
                // SupportFactory turns the key's bytes into the SQLCipher passphrase that Room's
                // open helper uses for every read and write.
                val factory = requestStore.fileHelper.store.let { store ->
                    SupportFactory(SQLiteDatabase.getBytes(store.getOrCreateKey()))
                }
                builder.openHelperFactory(factory)
                val created = builder.build()
                // Caching the instance inside the lock means later calls skip both the key check
                // and the build.
                requestStore.database = created
                return created
            }
            return db
        }
    }
}
