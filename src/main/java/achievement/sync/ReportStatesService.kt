/*
 * Sends the reads that this device has stored as READ_RECEIPT_PENDING for one profile, then writes
 * back the entries that the service accepted. Entries whose send failed are not written back. They
 * stay pending, so the next call, from RequestCountQuery.sync or saveEntries, picks them up again.
 */
package achievement.sync

import achievements.log.AchievementReporter
import achievements.query.AchievementRepository
import achievements.query.AchievementStatus
import app.achievements.sync.AchievementNetwork
import app.achievements.sync.AchievementNetworkImpl
import app.achievements.sync.AchievementResult
import app.achievements.sync.ReadReceiptSync

/** Sends the reads of unlocked achievements that the profile made on this device and stores the answer. */
object ReportStatesService {
    suspend fun awaitCompletion(
        profileGuid: String,
        achievementRepository: AchievementRepository,
        api: AchievementNetwork,
        clBase: AchievementReporter,
    ) {
        val pending = achievementRepository.findEntry(profileGuid).filter { it.type == AchievementStatus.READ_RECEIPT_PENDING }
        // With nothing pending, the service is not contacted at all.
        if (pending.isEmpty()) return
        // Without a GraphQL repository the pending reads stay stored as they are and nothing is
        // sent.
        val repository = (api as AchievementNetworkImpl).graphQLRepository ?: return
        val results = ReadReceiptSync(profileGuid, pending, repository, clBase).syncAchievements()
        val synced = results.filterIsInstance<AchievementResult.SuccessResult>().map { it.entry }
        if (synced.isNotEmpty()) {
            achievementRepository.updateEntries(synced)
        }
    }
}
