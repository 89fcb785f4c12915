/*
 * Forwards achievement results from callers that hold only an AchievementReporter to the matching
 * AchievementLogger methods. Each helper casts the reporter first, so it must really be an
 * AchievementLogger or the call fails with a ClassCastException.
 */
package achievements.log

import com.netflix.cl.model.game.AchievementMetadata
import com.netflix.games.progression.achievements.Achievement
import achievements.model.AchievementId

/**
 * This class should handle logging of CL events for achievements
 */
object AchievementEvents {
    /**
     * Passes every argument through unchanged; failure defaults to null for successful unlocks.
     */
    fun logAchievementUnlock(
        achievementLogger: AchievementReporter,
        achievementId: AchievementId,
        unlockIdParam: String,
        timeToUnlock: Int,
        result: Boolean,
        failure: AchievementMetadata? = null,
    ) = (achievementLogger as AchievementLogger).logAchievementUnlock(
        achievementId,
        unlockIdParam,
        timeToUnlock,
        result,
        failure,
    )

    /**
     * The achievementType argument becomes the id that AchievementLogger.logListAchievements
     * records.
     */
    fun logListAchievements(
        achievementLogger: AchievementReporter,
        achievementType: AchievementId,
        achievementList: List<Achievement>?,
        result: Boolean,
        failure: AchievementMetadata? = null,
    ) = (achievementLogger as AchievementLogger).logListAchievements(
        achievementType,
        achievementList,
        result,
        failure,
    )
}
