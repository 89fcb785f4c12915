/*
 * Queries the achievements list for one profile and converts each reply item into an
 * AchievementEntry, using the item's position in the reply as its sort order. A request that fails
 * with an ApolloException is logged and turned into an empty list with NETWORK_ERROR or ERROR, so
 * the caller gets a SyncResult in place of that exception.
 */
package app.achievements.sync

import achievement.core.AchievementAction
import achievements.log.AchievementLogger
import achievements.model.AchievementId
import achievements.query.AchievementStatus
import achievements.query.AchievementType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.model.game.AchievementActionType
import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * Fetches the profile's achievements from the service, in the language [environment], as the
 * entries that the achievements database stores.
 */
class AchievementFetcher(
    private val profileGuid: String,
    private val repository: GraphQLRepository,
    private val environment: String?,
) {
    suspend fun fetch(): SyncResult =
        try {
            // A null environment becomes Optional.Absent, so no language variable is sent.
            val response = repository.query(AchievementsListQuery(Optional.presentIfNotNull(environment)), profileGuid)
            val achievements = response.dataAssertNoErrors.achievements
            SyncResult.Data(AchievementId.SUCCESS, achievements.mapIndexed { index, achievement -> toEntry(achievement, index) })
        } catch (e: ApolloException) {
            // A network failure is told apart from any other ApolloException, such as one for a
            // reply that holds GraphQL errors.
            val id = if (e is ApolloNetworkException) AchievementId.NETWORK_ERROR else AchievementId.ERROR
            AchievementLogger().logAchievementError(id, AchievementActionType.listAchievements, profileGuid, e)
            SyncResult.Data(id, emptyList())
        }

    private fun toEntry(achievement: AchievementsListQuery.Achievement, index: Int): AchievementEntry {
        // Example: unlocked true with read false gives UNLOCKED, and unlocked false gives LOCKED
        // whatever read holds.
        val status = when {
            !achievement.unlocked -> AchievementStatus.LOCKED
            achievement.read -> AchievementStatus.READ_RECEIPT_SYNCED
            else -> AchievementStatus.UNLOCKED
        }
        // A missing unlock time stays null. Otherwise the text goes through
        // AchievementAction.resolve together with the action type, the achievement's name and a
        // fresh logger.
        val unlockedAt = achievement.unlockedAt?.let {
            AchievementAction.resolve(it, AchievementActionType.listAchievements, achievement.name, AchievementLogger())
        }
        // The unlock state goes into type, while status only records whether the achievement is
        // hidden; sortOrder is the item's index in the reply.
        return AchievementEntry(
            achievementId = profileGuid,
            title = achievement.name,
            description = achievement.description,
            imageUrl = achievement.lockedImageUrl,
            category = achievement.imageUrl,
            locale = achievement.lockedTitle,
            region = achievement.title,
            startTime = unlockedAt,
            endTime = null,
            expiresAt = null,
            status = if (achievement.hidden) AchievementType.HIDDEN else AchievementType.DEFAULT,
            reward = null,
            points = 0L,
            type = status,
            progress = achievement.progress,
            maxProgress = achievement.maxProgress,
            sortOrder = index
        )
    }
}
