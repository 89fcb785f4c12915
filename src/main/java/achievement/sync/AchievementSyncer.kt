/*
 * Runs a profile's achievement sync as three suspending calls in fixed order, each awaited before
 * the next. The calls are AchievementSync's refreshAchievements, then
 * UpdateStatesService.syncClientReady, then ReportStatesService.awaitCompletion.
 */
package achievement.sync

import android.content.Context
import achievements.log.AchievementReporter
import achievements.query.AchievementRepository
import app.achievements.sync.AchievementNetwork

/**
 * The constructor is private, so no instance can be built outside this class.
 */
class AchievementSyncer private constructor() {

    suspend fun syncAchievements(
        profileGuid: String?,
        context: Context,
        achievementRepository: AchievementRepository,
        api: AchievementNetwork,
        clBase: AchievementReporter,
    ) {

        // Without a profile GUID, none of the three steps runs.
        if (profileGuid == null) return


        AchievementSync().refreshAchievements(profileGuid, context, achievementRepository, api)


        UpdateStatesService.syncClientReady(profileGuid, achievementRepository, api, clBase)


        ReportStatesService.awaitCompletion(profileGuid, achievementRepository, api, clBase)
    }
}
