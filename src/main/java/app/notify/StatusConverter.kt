package app.notify

import app.auth.gate.EventContext
import com.netflix.cl.model.game.AchievementMetadata
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import notifier.api.NotificationEventSource

/** Files the achievement notifications' events under the current game-play session, and describes the achievements. */
class StatusConverter(private val sessionContext: EventContext) : NotificationEventSource {
    override val sourceName: String?
        get() = sessionContext.currentSessionId

    companion object {
        /** The titles and descriptions of the achievements, the locked ones apart from the unlocked ones. */
        @JvmStatic
        fun convert(achievements: List<Achievement>): AchievementMetadata {
            val (unlocked, locked) = achievements.partition { it.status is AchievementStatus.UnlockedStatus }
            return AchievementMetadata(
                locked.map { it.description }.toTypedArray(),
                achievements.map { it.title }.toTypedArray(),
                unlocked.map { it.description }.toTypedArray(),
            )
        }
    }
}
