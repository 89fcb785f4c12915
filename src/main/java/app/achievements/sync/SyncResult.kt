package app.achievements.sync

import achievements.model.AchievementId
import com.netflix.games.progression.achievements.db.AchievementEntry

/** The result of a fetch of a profile's achievements: how it ended and the achievements found. */
interface SyncResult {
    fun status(): AchievementId

    fun entries(): List<AchievementEntry>?

    class Data(
        private val status: AchievementId,
        private val entries: List<AchievementEntry>,
    ) : SyncResult {
        override fun status(): AchievementId = status

        override fun entries(): List<AchievementEntry> = entries
    }
}
