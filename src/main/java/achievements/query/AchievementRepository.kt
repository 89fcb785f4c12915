/*
 * Wraps one lazily opened AchievementDatabase behind suspend calls and Flows, and forwards each
 * operation to its DAO. Every method first gets the database from ensureDatabase. That method
 * creates it once, under a mutex and on the IO dispatcher, and then returns the same instance. The
 * Flow methods wait until collection to open it: they emit the DAO once and switch to the DAO's
 * own observable query. syncEntries inserts a batch, then passes previously stored entries whose
 * titles are gone to updateAll. observeMetadata turns filter flags into a list of status ids for
 * the query.
 */
package achievements.query

import achievements.filter.AchievementFilter
import achievements.status.LockedFlag
import achievements.status.UnlockedFlag
import android.content.Context
import app.storage.KeyStoreProvider
import com.netflix.cl.model.game.AchievementMetadata
import com.netflix.games.progression.achievements.db.AchievementDatabase
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.mediaclient.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Coordinates achievement data access with mutex-guarded database lifecycle.
 */
class AchievementRepository(
    internal val context: Context,
) {
    /**
     * Assigned only inside ensureDatabase while the mutex is held; reading it before the first
     * ensureDatabase call throws UninitializedPropertyAccessException.
     */
    internal lateinit var database: AchievementDatabase
    /**
     * Built when the repository is constructed and handed to AchievementDatabase.create when the
     * database is first opened.
     */
    internal val store = KeyStoreProvider(context, StringDecoder.decode(""))
    /**
     * Serializes the initialized check and the creation, so callers racing on first use all get
     * one database instance.
     */
    internal val mutex = Mutex()

    /**
     * Nothing is opened until the Flow is collected; because the outer flow emits exactly once,
     * the result is simply the DAO's Flow for scope.
     */
    fun observeEntries(scope: String): Flow<List<AchievementEntry>> {
        return flow { emit(ensureDatabase().achievementDao()) }
            .flatMapConcat { dao -> dao.observeEntries(scope) }
    }

    suspend fun insertEntry(entry: AchievementEntry) {
        ensureDatabase().achievementDao().insert(entry)
    }

    suspend fun insertEntries(entries: List<AchievementEntry>) {
        ensureDatabase().achievementDao().insert(*entries.toTypedArray())
    }

    suspend fun updateEntries(entries: List<AchievementEntry>) {
        ensureDatabase().achievementDao().updateEntries(*entries.toTypedArray())
    }

    suspend fun updateEntry(key: String, title: String): Int {
        return ensureDatabase().achievementDao().update(key, title)
    }

    suspend fun removeEntry(id: String): Int {
        return ensureDatabase().achievementDao().delete(id)
    }

    suspend fun clearEntries(
        type: String,
        ids: List<String>,
    ) {
        ensureDatabase().achievementDao().delete(type, ids)
    }

    suspend fun loadAllEntries(): List<AchievementEntry> {
        return ensureDatabase().achievementDao().getAll()
    }

    suspend fun getAllEntries(): List<AchievementEntry> {
        return ensureDatabase().achievementDao().loadAll()
    }

    suspend fun findEntry(id: String): List<AchievementEntry> {
        return ensureDatabase().achievementDao().find(id)
    }

    suspend fun findEntriesByIds(
        type: String,
        ids: List<String>,
    ): List<AchievementEntry> {
        return ensureDatabase().achievementDao().findAll(type, ids)
    }

    suspend fun deleteEntries(
        id: String,
        filters: List<String>,
    ) {
        ensureDatabase().achievementDao().deleteByIds(id, filters)
    }

    /**
     * A null id returns before the database is touched; otherwise it logs one header line, then
     * one line per entry with sortOrder, title, progress, maxProgress and type name.
     */
    suspend fun dumpEntries(id: String?) {
        id ?: return
        val entries = ensureDatabase().achievementDao().find(id)
        Log.i(StringDecoder.decode(""), StringDecoder.decode("") + id)
        entries.forEach { entry ->
            val line = StringDecoder.decode("") + entry.sortOrder + ' ' + entry.title +
                StringDecoder.decode("") + entry.progress + StringDecoder.decode("") + entry.maxProgress +
                StringDecoder.decode("") + entry.type.name + StringDecoder.decode("")
            Log.i(StringDecoder.decode(""), line)
        }
    }

    suspend fun deleteByKey(id: String): Int {
        return ensureDatabase().achievementDao().deleteByKey(id)
    }

    suspend fun deleteGame(type: String): Int {
        return ensureDatabase().achievementDao().count(type)
    }

    suspend fun syncEntries(entries: List<AchievementEntry>) {
        // An empty list returns before the database is opened.
        entries.takeIf { it.isNotEmpty() } ?: return
        val dao = ensureDatabase().achievementDao()
        // Existing rows are looked up only by the first entry's achievementId, and they are read
        // before the insert so they show the prior state.
        val type = entries.first().achievementId
        val existing = dao.find(type)
        dao.insert(*entries.toTypedArray())
        if (existing.isEmpty()) return
        // Entries stored before but absent from the new list are handed on by title.
        val byName = existing.associateBy { it.title }
        val fresh = entries.associateBy { it.title }
        val stale = byName.keys.subtract(fresh.keys).mapNotNull { key -> byName[key] }
        updateAll(stale)
    }

    suspend fun updateAll(entries: List<AchievementEntry>) {
        // Runs one DAO update per entry and discards the returned counts.
        entries.forEach { entry ->
            ensureDatabase().achievementDao().update(entry.achievementId, entry.title)
        }
    }

    suspend fun loadMetadata(
        type: String?,
        types: List<String>?,
    ): AchievementMetadata? {
        // Returns null without querying when type is null, types is null, or types is empty.
        type ?: return null
        types ?: return null
        types.isNotEmpty().takeIf { it } ?: return null
        val entries = findEntriesByIds(type, types)
        // Each field list drops nulls on its own, so the arrays can differ in length: two entries,
        // one with no category, give 2 image URLs but 1 category.
        val grouped =
            entries.mapNotNull { entry -> entry.imageUrl }.toTypedArray() to
                entries.mapNotNull { entry -> entry.category }.toTypedArray() to
                entries.mapNotNull { entry -> entry.description }.toTypedArray()
        return AchievementMetadata(grouped.first.first, grouped.first.second, grouped.second)
    }

    fun observeMetadata(
        id: String,
        filters: AchievementFilter,
    ): Flow<List<AchievementEntry>> {
        // The id list is built when this method is called, not when the Flow is collected. Both
        // flags join both id sets, and neither flag passes an empty array.
        val query = mutableListOf<Int>()
        if (filters.flags.contains(UnlockedFlag)) {
            query += AchievementStatus.activeIds()
        }
        if (filters.flags.contains(LockedFlag)) {
            query += AchievementStatus.inactiveIds()
        }
        return flow { emit(ensureDatabase().achievementDao()) }
            .flatMapConcat { dao -> dao.entries(id, query.toTypedArray()) }
    }

    fun observeAchievements(id: String): Flow<List<AchievementEntry>> {
        return flow { emit(ensureDatabase().achievementDao()) }
            .flatMapConcat { dao -> dao.queryAchievements(id, false) }
    }

    /**
     * Same DAO query as observeAchievements, but with the flag set to true instead of false.
     */
    fun observeGame(type: String): Flow<List<AchievementEntry>> {
        return flow { emit(ensureDatabase().achievementDao()) }
            .flatMapConcat { dao -> dao.queryAchievements(type, true) }
    }

    suspend fun ensureDatabase(): AchievementDatabase =
        withContext(Dispatchers.IO) {
            // The lock covers only the check-and-create; DAO calls run after it is released.
            mutex.withLock {
                if (!::database.isInitialized) {
                    database = AchievementDatabase.create(context, store)
                }
                database
            }
        }
}
