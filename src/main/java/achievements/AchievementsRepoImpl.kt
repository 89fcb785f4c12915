package achievements

import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import achievement.sync.AchievementRepository
import achievement.sync.RequestCountQuery
import achievements.query.AchievementDbFactory
import core.AchievementAction
import core.JsonMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import datasource.AchievementDataSource
import datasource.AchievementFilter
import model.HiddenType

class AchievementsRepoImpl(
    jsonMapper: JsonMapper?,
): AchievementsRepo {

    @JvmField
    val dataSource: AchievementDataSource? = jsonMapper

    override fun observeCounts(): Flow<AchievementCount> {
        return (dataSource as JsonMapper?)?.let {
            RequestCountQuery(it.context, it.dao, it.scope, it.settings).observeCounts()
        } ?: flowOf(AchievementCount(0, 0))
    }

    suspend fun getAchievements(): List<Achievement> {
        val source = dataSource as JsonMapper? ?: return listOf()
        return AchievementRepository(source.context, source.dao, source.scope, source.settings, source.client)
            .getEntries()?.map { x -> toAchievement(x) } ?: listOf()
    }

    override fun observeAchievements(filter: AchievementFilter): Flow<List<Achievement>> {
        return (dataSource as JsonMapper?)?.let {
            RequestCountQuery(it.context, it.dao, it.scope, it.settings).observeAchievements(filter)
        }?.mapToAchievement(this)
            ?: flowOf(listOf())
    }

    suspend fun saveAchievements(achievementEntries: ArrayList<AchievementEntry>) {
        val source = dataSource as JsonMapper? ?: return
        val context = source.context
        AchievementRepository(context, source.dao, source.scope, source.settings, source.client)
            .saveEntries(achievementEntries, AchievementAction.fromContext(context))
    }

    fun toAchievement(x: AchievementEntry): Achievement = Achievement(
        title = x.title,
        description = x.description ?: "",
        image = (if (AchievementDbFactory.isHidden(x.type)) { x.imageUrl } else { x.category }) ?: "",
        region = if (AchievementDbFactory.isHidden(x.type)) { x.locale } else { x.region },
        status = if (AchievementDbFactory.isHidden(x.type)) {
            AchievementStatus.HiddenStatus(HiddenType.DEFAULT, AchievementDbFactory.hiddenFlag(x.type))
        } else {
            AchievementStatus.UnlockedStatus(
                unlockDate = x.startTime?.let { AchievementAction.toZonedDateTime(it) },
                isNotified = AchievementDbFactory.isNotified(x.type),
            )
        }
    )

    companion object {
        private fun Flow<List<AchievementEntry>>.mapToAchievement(repo: AchievementsRepoImpl): Flow<List<Achievement>> {
            return MappedAchievementsFlow(
                flow = this,
                repo = repo,
            )
        }
    }
}
