package achievement.sync

import achievement.core.AchievementAction
import achievements.filter.AchievementFilter
import achievements.log.AchievementLogger
import achievements.query.AchievementStatus
import android.content.Context
import app.achievements.sync.AchievementNetwork
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import achievements.query.AchievementRepository as AchievementDatabaseManager

/**
 * The current profile's achievements as the screens and the unlock notification see them: the
 * counts and lists (fetched again from the service in the [scope]), and the reads of the user.
 */
class RequestCountQuery(
    val context: Context,
    val client: AchievementNetwork,
    val repository: AchievementDatabaseManager,
    val scope: CoroutineScope,
    val settings: UserAgent?,
) {
    /** The unlocked and the total achievements of the current profile; (0, 0) without one. */
    fun observeCounts(): Flow<AchievementCount> =
        AchievementRepository(context, settings, repository, client).observeCounts()

    /** The current profile's achievements that the [filter] lets through; none without a profile. */
    fun observeAchievements(filter: AchievementFilter): Flow<List<AchievementEntry>> {
        val profileGuid = settings?.currentProfileGuid ?: return flowOf(emptyList())
        scope.launch {
            AchievementRepository.syncer.refreshAchievements(profileGuid, context, repository, client)
        }
        return repository.observeMetadata(profileGuid, filter)
    }

    /** The current profile's stored achievements, or null without a profile. */
    suspend fun getEntries(): List<AchievementEntry>? {
        val profileGuid = settings?.currentProfileGuid ?: return null
        return repository.findEntry(profileGuid)
    }

    /** Stores the entries and, when the service can be reached, sends what is pending. */
    suspend fun saveEntries(entries: List<AchievementEntry>, action: AchievementAction?) {
        repository.updateEntries(entries)
        val profileGuid = settings?.currentProfileGuid ?: return
        if (action != null && action.isOnline()) {
            val reporter = AchievementLogger()
            UpdateStatesService.syncClientReady(profileGuid, repository, client, reporter)
            ReportStatesService.awaitCompletion(profileGuid, repository, client, reporter)
        }
    }

    /**
     * Marks the current profile's unlocked achievements of the [ids] as read by the user and,
     * when the service can be reached, sends the reads.
     */
    suspend fun sync(ids: List<String>, action: AchievementAction) {
        val profileGuid = settings?.currentProfileGuid ?: return
        val readAt = action.now()
        val read = repository.findEntriesByIds(profileGuid, ids)
            .filter { it.type == AchievementStatus.UNLOCKED || it.type == AchievementStatus.UNLOCK_SYNCED }
            .map { it.copy(type = AchievementStatus.READ_RECEIPT_PENDING, endTime = readAt) }
        if (read.isNotEmpty()) {
            repository.updateEntries(read)
        }
        if (action.isOnline()) {
            ReportStatesService.awaitCompletion(profileGuid, repository, client, AchievementLogger())
        }
    }
}
