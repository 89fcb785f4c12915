package app.achievements.sync

import achievements.model.AchievementId
import com.netflix.games.progression.achievements.db.AchievementEntry

/** What the service answered for one achievement of a sync. */
sealed class AchievementResult {
    /** The service took the action; the [entry] is the achievement as it now stands. */
    data class SuccessResult(val entry: AchievementEntry) : AchievementResult()

    /** The action on the [entry] was not taken, and why ([id], and the service's [failureReason]). */
    data class EntryResult(
        val id: AchievementId,
        val entry: AchievementEntry,
        val failureReason: String?,
    ) : AchievementResult()
}
