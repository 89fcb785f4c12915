/*
 * Sends the unlocks that this device has stored as UNLOCK_PENDING for one profile, then writes
 * back the entries that the service accepted. Entries whose send failed are left pending, so a
 * later call retries them. AchievementsService calls this right after storing an unlock, and
 * RequestCountQuery.saveEntries calls it before sending reads.
 */
package achievement.sync

import achievements.log.AchievementReporter
import achievements.query.AchievementRepository
import achievements.query.AchievementStatus
import app.achievements.sync.AchievementNetwork
import app.achievements.sync.AchievementNetworkImpl
import app.achievements.sync.AchievementResult
import app.achievements.sync.UnlockSync

/** Sends the unlocks that the profile made on this device and stores what the service answered. */
object UpdateStatesService {
    suspend fun syncClientReady(
        profileGuid: String,
        achievementRepository: AchievementRepository,
        api: AchievementNetwork,
        clBase: AchievementReporter,
    ) {
        val pending = achievementRepository.findEntry(profileGuid).filter { it.type == AchievementStatus.UNLOCK_PENDING }
        // An empty pending list returns before the network client is touched.
        if (pending.isEmpty()) return
        val repository = (api as AchievementNetworkImpl).graphQLRepository ?: return
        val results = UnlockSync(profileGuid, pending, repository, clBase).syncAchievements()
        // Only successes are kept; each one carries the entry as it should now be stored.
        val synced = results.filterIsInstance<AchievementResult.SuccessResult>().map { it.entry }
        if (synced.isNotEmpty()) {
            achievementRepository.updateEntries(synced)
        }
    }
}
