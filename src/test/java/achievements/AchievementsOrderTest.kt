/*
 * Maps five stored entries of mixed statuses through toAchievement, sorts them by their natural
 * order, then checks titles, status kinds and the date of the top unlock.
 */
package achievements

import achievements.query.AchievementStatus
import achievements.query.AchievementType
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus.HiddenStatus
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus.UnlockedStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The stored achievements of a profile are listed unlocked first, the latest unlock on top, the locked ones last. */
class AchievementsOrderTest {
    /**
     * Title serves as both of the first two fields; unlockedAt fills the eighth position and comes
     * back as the unlock date.
     */
    private fun entry(title: String, status: AchievementStatus, unlockedAt: Long?) = AchievementEntry(
        title, title, null, null, null, null, null, unlockedAt, null, null,
        AchievementType.DEFAULT, null, 0L, status, 0, 0, 0
    )

    @Test
    fun unlockedComeFirstNewestOnTopThenLockedByTitle() {
        val repo = AchievementsRepoImpl(null)
        val stored = listOf(
            entry("b-locked", AchievementStatus.LOCKED, null),
            entry("undated", AchievementStatus.UNLOCK_PENDING, null),
            entry("old", AchievementStatus.UNLOCKED, 1_000L),
            entry("a-locked", AchievementStatus.LOCKED, null),
            entry("new", AchievementStatus.READ_RECEIPT_SYNCED, 5_000L),
        )

        // Worked order: new (5000) sorts above old (1000); undated, pending with no time, follows
        // them yet still counts as unlocked; a-locked precedes b-locked.
        val listed = stored.map { repo.toAchievement(it) }.sorted()

        assertEquals(listOf("new", "old", "undated", "a-locked", "b-locked"), listed.map { it.title })
        assertTrue(listed.take(3).all { it.status is UnlockedStatus })
        assertTrue(listed.drop(3).all { it.status is HiddenStatus && (it.status as HiddenStatus).isHidden })
        assertEquals(5_000L, (listed[0].status as UnlockedStatus).unlockedDate!!.time)
    }
}
