/*
 * Declares the event log that the achievements calls and syncs report to. AchievementsService logs
 * unlocks and lists through AchievementEvents, and AchievementAction logs service times that it
 * cannot read as errors.
 */
package achievements.log

import achievements.model.AchievementId
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.cl.model.game.AchievementMetadata
import com.netflix.games.progression.achievements.Achievement
import com.netflix.games.progression.achievements.db.AchievementEntry

/** Logs the events of the achievements calls and syncs. */
interface AchievementReporter {
    /**
     * AchievementsService hands AchievementEvents the unlock call's duration in milliseconds and
     * whether the unlock left the pending state.
     */
    fun logAchievementUnlock(
        achievementId: AchievementId,
        unlockIdParam: String,
        timeToUnlock: Int,
        result: Boolean,
        failure: AchievementMetadata?,
    )

    fun logAchievementError(
        unlockId: AchievementId,
        achievementActionType: AchievementActionType,
        unlockIdParam: String?,
        exception: Exception,
    )

    /**
     * The list is null when the fetch failed.
     */
    fun logListAchievements(
        achievementId: AchievementId,
        achievementList: List<Achievement>?,
        result: Boolean,
        failure: AchievementMetadata?,
    )

    fun logSummarizeCache(entries: List<AchievementEntry>)

    fun logDelayedDelivery(
        millisPast: Int,
        achievementIdParam: String,
        achievementList: List<String>,
        failure: AchievementMetadata?,
    )
}
