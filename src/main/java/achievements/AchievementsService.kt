/*
 * Carries out the game's unlock and list calls on the given dispatcher, using the database,
 * service client and user agent that the achievements agent holds. An unlock is first stored
 * locally as pending and shown once in the popup, then sent through UpdateStatesService when
 * online. The status stored afterwards decides what is logged. A list call fetches through
 * AchievementRepository and maps its sync result to data or to an error built from an
 * AchievementId.
 */
package achievements

import achievement.core.AchievementAction
import achievement.sync.AchievementRepository
import achievement.sync.UpdateStatesService
import achievements.datasource.JsonMapper
import achievements.log.AchievementEvents
import achievements.log.AchievementReporter
import achievements.model.AchievementId
import achievements.query.AchievementStatus
import achievements.query.AchievementType
import achievements.result.SyncErrorResult
import achievements.result.SyncSuccessResult
import agent.AchievementAgent
import android.content.Context
import com.netflix.games.NetflixResult
import com.netflix.games.progression.achievements.Achievement
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import com.netflix.mediaclient.service.NetflixPlatform
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * The achievements service behind the game's calls: it works on the achievements agent's database
 * and service ([JsonMapper]) for the current profile, and reports its events to the [reporter].
 */
class AchievementsService(
    private val context: Context,
    private val platform: NetflixPlatform,
    override val logger: Logger,
    private val dispatcher: CoroutineContext,
    override val tag: String,
    private val reporter: AchievementReporter,
) : LoggingContext {

    /**
     * Looked up again on every call, so a null agent gives NO_REPOSITORY instead of an exception.
     */
    private fun agent(): AchievementAgent? = platform.agentProvider().findAgent(AchievementAgent::class.java) as AchievementAgent?

    private fun dataSource(): JsonMapper? = agent()?.jsonMapper

    /**
     * Keeps the unlock of [achievementName], shows a new unlock in the popup, and sends it when the
     * service can be reached. The result is the achievement, unlocked, or the error of a missing
     * platform or profile.
     */
    suspend fun unlockAchievement(achievementName: String): NetflixResult<Achievement> = withContext(dispatcher) {
        // Taken before any work; it becomes the unlock time of a new entry and the start of the
        // duration logged at the end.
        val startTime = System.currentTimeMillis()
        val source = dataSource()
            ?: return@withContext error(AchievementId.NO_REPOSITORY)
        val profileGuid = source.settings?.currentProfileGuid
            ?: return@withContext error(AchievementId.NO_PROFILE)
        // Rows are keyed by profile and name, so firstOrNull gives the single stored row, or null
        // for a name that this device has never stored.
        val stored = source.dao.findEntriesByIds(profileGuid, listOf(achievementName)).firstOrNull()
        // Only a missing or locked entry is unlocked. A repeated call for an achievement that is
        // already unlocked keeps its first startTime and does not show the popup again.
        if (stored == null || stored.type == AchievementStatus.LOCKED) {
            // copy keeps the stored title, image and other metadata, and changes only the status
            // and the unlock time.
            val unlocked = stored?.copy(type = AchievementStatus.UNLOCK_PENDING, startTime = startTime)
                ?: newUnlock(profileGuid, achievementName, startTime)
            source.dao.insertEntry(unlocked)
            // When the agent has no notifications object, the unlock is stored without a popup.
            agent()?.notifications?.onUnlocked(AchievementsRepoImpl(source).toAchievement(unlocked))
        }
        // Offline, the entry stays UNLOCK_PENDING until a later sync, such as the one that
        // RequestCountQuery.saveEntries starts.
        if (AchievementAction.from(context).isOnline()) {
            UpdateStatesService.syncClientReady(profileGuid, source.dao, source.client, reporter)
        }
        // Read again after the sync, because only the stored status shows whether the service took
        // the unlock.
        val current = source.dao.findEntriesByIds(profileGuid, listOf(achievementName)).firstOrNull()
        // Example: offline, the row is still UNLOCK_PENDING, so sent is false and NO_RESULTS is
        // logged; once the sync has written back another status, SUCCESS is logged.
        val sent = current != null && current.type != AchievementStatus.LOCKED && current.type != AchievementStatus.UNLOCK_PENDING
        AchievementEvents.logAchievementUnlock(
            reporter,
            if (sent) AchievementId.SUCCESS else AchievementId.NO_RESULTS,
            achievementName,
            (System.currentTimeMillis() - startTime).toInt(),
            sent,
        )
        NetflixResult.withData(Achievement(achievementName, false))
    }

    /** The current profile's achievements, after a fetch from the service. */
    suspend fun getAchievements(): NetflixResult<List<Achievement>> = withContext(dispatcher) {
        val source = dataSource()
            ?: return@withContext error(AchievementId.NO_REPOSITORY)
        val repository = AchievementRepository(source.context, source.settings, source.dao, source.client)
        // A result of any other type is reported as the generic ERROR.
        when (val result = repository.fetchAchievements(false)) {
            is SyncSuccessResult -> {
                AchievementEvents.logListAchievements(reporter, AchievementId.SUCCESS, result.achievements, true)
                NetflixResult.withData(result.achievements)
            }
            is SyncErrorResult -> {
                AchievementEvents.logListAchievements(reporter, result.id, null, false)
                error(result.id)
            }
            else -> error(AchievementId.ERROR)
        }
    }

    /**
     * Example: NO_PROFILE gives an error with code -3 and message NO_PROFILE.
     */
    private fun error(id: AchievementId): NetflixResult<Nothing> = NetflixResult.withError(id.code, id.name)

    /** The entry of an achievement that the device has not stored yet, unlocked here. */
    private fun newUnlock(profileGuid: String, achievementName: String, unlockedAt: Long): AchievementEntry =
        AchievementEntry(
            achievementId = profileGuid,
            title = achievementName,
            description = null,
            imageUrl = null,
            category = null,
            locale = null,
            region = null,
            startTime = unlockedAt,
            endTime = null,
            expiresAt = null,
            status = AchievementType.DEFAULT,
            reward = null,
            points = 0L,
            type = AchievementStatus.UNLOCK_PENDING,
            progress = 0,
            maxProgress = 0,
            sortOrder = 0
        )
}
