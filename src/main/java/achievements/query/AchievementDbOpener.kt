package achievements.query

import androidx.room.Room
import com.netflix.games.progression.achievements.db.AchievementDatabase
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.StringUtils
import kotlinx.coroutines.sync.withLock
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/**
 * Opens the repository's [AchievementDatabase] while holding [AchievementRepository.mutex]. If no database is open
 * yet and the stored key string is empty, the on-disk database is deleted first. The SQLCipher-backed database is
 * then built lazily and memoized into [AchievementRepository.database].
 */
internal class AchievementDbOpener(private val holder: AchievementRepository) {
    /**
     * Acquires [AchievementRepository.mutex] and returns the open database, building it with the stored passphrase
     * if needed.
     */
    suspend fun open(): AchievementDatabase {
        holder.mutex.withLock {
            if (holder.database == null && StringUtils.isEmpty(holder.store.store.loadStoredKey())) {
                Log.e(logTag, logMessage)
                holder.context.deleteDatabase(databaseName)
            }
            return holder.database ?: Room.databaseBuilder(
                holder.context,
                AchievementDatabase::class.java,
                databaseName
            ).openHelperFactory(
                SupportFactory(SQLiteDatabase.getBytes(holder.store.store.getOrCreateKey()))
            ).build()
                .also { holder.database = it }
        }
    }

    companion object {
        private lateinit var logTag: String
        private lateinit var logMessage: String
        private lateinit var databaseName: String

        init {
            initStrings(false)
        }

        private fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            logTag = AchievementMigration.decodeString("")
            logMessage = AchievementMigration.decodeString("")
            databaseName = AchievementMigration.decodeString("")
        }
    }
}
