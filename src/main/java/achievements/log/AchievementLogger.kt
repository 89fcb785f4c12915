/*
 * Turns achievement outcomes into discrete events and hands each to Logger.logEvent. Every event
 * is tagged with the current NetflixPlatformProvider.gamePlaySessionId, read at call time, so
 * events from one play session can be grouped. Unlock, list, error and delayed-delivery calls each
 * build one event from their arguments. The cache summary maps every cached AchievementEntry to a
 * database record, with AchievementStatus deriving the status fields from the entry's type.
 */
package achievements.log

import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.mobile.AchievementDelayedDelivery
import com.netflix.cl.model.event.discrete.game.mobile.AchievementError
import com.netflix.cl.model.event.discrete.game.mobile.AchievementEventEnd
import com.netflix.cl.model.event.discrete.game.mobile.SummarizeAchievementsCache
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.cl.model.game.AchievementDbRecord
import com.netflix.cl.model.game.AchievementMetadata
import com.netflix.cl.model.game.ErrorType
import com.netflix.games.progression.achievements.Achievement
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import achievements.query.AchievementStatus
import achievements.model.AchievementId

/**
 * Achievement logger
 */
class AchievementLogger : AchievementReporter {
    override fun logAchievementUnlock(
        achievementId: AchievementId,
        unlockIdParam: String,
        timeToUnlock: Int,
        result: Boolean,
        failure: AchievementMetadata?,
    ) {
        // The Int time is widened to Long, and the single unlock parameter is sent as a
        // one-element array.
        Logger.logEvent(
            AchievementEventEnd(
                result,
                timeToUnlock.toLong(),
                achievementId.name,
                arrayOf(unlockIdParam),
                AchievementActionType.achievementUnlock,
                failure,
                null,
                NetflixPlatformProvider.gamePlaySessionId,
            )
        )
    }

    override fun logAchievementError(
        unlockId: AchievementId,
        achievementActionType: AchievementActionType,
        unlockIdParam: String?,
        exception: Exception,
    ) {
        // Error events carry zeros in their numeric slots and no metadata. The failure is
        // described only through ErrorDetails and the achievementsApi error type.
        Logger.logEvent(
            AchievementError(
                achievementActionType,
                0,
                unlockId.name,
                arrayOf(unlockIdParam).filterNotNull().toTypedArray(),
                0,
                0,
                null,
                ErrorType.achievementsApi,
                ErrorDetails(
                    unlockId.name,
                    "${unlockId.code}",
                    null,
                    Log.getStackTraceString(
                        Exception(
                            exception.message ?: unlockId.name,
                            exception,
                        )
                    ),
                    null,
                ),
                NetflixPlatformProvider.gamePlaySessionId,
            )
        )
    }

    /**
     * The duration is fixed at 0 for list calls. A null achievementList is sent as a null name
     * array, while an empty list is sent as an empty array.
     */
    override fun logListAchievements(
        achievementId: AchievementId,
        achievementList: List<Achievement>?,
        result: Boolean,
        failure: AchievementMetadata?,
    ) {
        Logger.logEvent(
            AchievementEventEnd(
                result,
                0L,
                achievementId.name,
                achievementList?.map { it.name }?.toTypedArray(),
                AchievementActionType.listAchievements,
                failure,
                null,
                NetflixPlatformProvider.gamePlaySessionId,
            )
        )
    }

    override fun logSummarizeCache(
        entries: List<AchievementEntry>,
    ) {
        Logger.logEvent(
            SummarizeAchievementsCache(
                entries.map {
                    // Null start, expiry and end times are recorded as 0. The four status fields
                    // all come from the same entry type through separate AchievementStatus
                    // mappings.
                    AchievementDbRecord(
                        AchievementStatus.getDbType(it.type),
                        it.startTime ?: 0L,
                        it.achievementId,
                        it.expiresAt ?: 0L,
                        AchievementStatus.getDbUnlockState(it.type),
                        it.endTime ?: 0L,
                        AchievementStatus.getAchievementType(it.type),
                        it.title,
                        AchievementStatus.getDbStatus(it.type),
                    )
                }.toTypedArray(),
                NetflixPlatformProvider.gamePlaySessionId,
            )
        )
    }

    override fun logDelayedDelivery(
        millisPast: Int,
        achievementIdParam: String,
        achievementList: List<String>,
        failure: AchievementMetadata?,
    ) {
        // This event is logged with the achievementUnlock action type, and the delay in
        // milliseconds is widened to Long.
        Logger.logEvent(
            AchievementDelayedDelivery(
                millisPast.toLong(),
                achievementIdParam,
                achievementList.toTypedArray(),
                AchievementActionType.achievementUnlock,
                failure,
                null,
                NetflixPlatformProvider.gamePlaySessionId,
            )
        )
    }
}
