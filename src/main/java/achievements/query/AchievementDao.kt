package achievements.query

import com.netflix.games.progression.achievements.db.AchievementEntry
import kotlinx.coroutines.flow.Flow

/**
 * The achievements table: one row a profile and achievement, keyed by the profile
 * ([AchievementEntry.achievementId]) and the achievement's name ([AchievementEntry.title]).
 */
interface AchievementDao {
    /** The profile's unlocked achievements, again on every change of the table. */
    fun observeEntries(profileGuid: String): Flow<List<AchievementEntry>>

    /** Stores the entries merged with the stored ones of the same key ([mergeEntries]): the further status and the larger progress stay. */
    suspend fun insert(vararg entries: AchievementEntry)

    suspend fun updateEntries(vararg entries: AchievementEntry)

    /** Locks the profile's achievement [name] again; the number of rows changed. */
    suspend fun update(profileGuid: String, name: String): Int

    /** Deletes the profile's achievements; the number of rows deleted. */
    suspend fun delete(profileGuid: String): Int

    /** Deletes the profile's achievements of the [names]. */
    suspend fun delete(profileGuid: String, names: List<String>)

    suspend fun getAll(): List<AchievementEntry>

    /** Every stored achievement, in display order. */
    suspend fun loadAll(): List<AchievementEntry>

    /** The profile's achievements, in display order. */
    suspend fun find(profileGuid: String): List<AchievementEntry>

    /** The profile's achievements of the [names]. */
    suspend fun findAll(profileGuid: String, names: List<String>): List<AchievementEntry>

    /** Deletes the profile's achievements that are not among the [names]. */
    suspend fun deleteByIds(profileGuid: String, names: List<String>)

    /** Deletes the achievement [name] of every profile; the number of rows deleted. */
    suspend fun deleteByKey(name: String): Int

    /** How many achievements the profile has. */
    suspend fun count(profileGuid: String): Int

    /** The profile's achievements whose status codes are among the [statuses]. */
    fun entries(profileGuid: String, statuses: Array<Int>): Flow<List<AchievementEntry>>

    /** The profile's achievements: all of them, or only the unlocked ones. */
    fun queryAchievements(profileGuid: String, includeLocked: Boolean): Flow<List<AchievementEntry>>
}
