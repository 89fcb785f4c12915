/*
 * Adapts an optional JsonMapper to the AchievementsRepo API. Each data operation casts dataSource
 * back to JsonMapper, builds a fresh RequestCountQuery from its context, client, dao, scope and
 * settings, and delegates to it. With no mapper, the operations fall back to a zero count, an
 * empty list or a skipped save. toAchievement turns stored entries into UI models, and
 * observeAchievements applies it lazily through MappedAchievementsFlow.
 */
package achievements

import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementStatus
import achievement.sync.RequestCountQuery
import achievements.query.AchievementStatus as AchievementDbFactory
import achievement.core.AchievementAction
import achievements.datasource.JsonMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import achievements.datasource.AchievementDataSource
import achievements.filter.AchievementFilter
import achievements.query.AchievementType as HiddenType

class AchievementsRepoImpl(
    jsonMapper: JsonMapper?,
): AchievementsRepo {

    /**
     * Typed as the AchievementDataSource supertype, so each method casts it back to JsonMapper;
     * null sends every data call to its fallback.
     */
    @JvmField
    val dataSource: AchievementDataSource? = jsonMapper

    override fun observeAchievementCount(): Flow<AchievementCount> {
        return (dataSource as JsonMapper?)?.let {
            // A new query is built on every call, so no query state carries over between calls.
            RequestCountQuery(it.context, it.client, it.dao, it.scope, it.settings).observeCounts()
        } ?: flowOf(AchievementCount(0, 0))
    }

    suspend fun getAchievements(): List<Achievement> {
        val source = dataSource as JsonMapper? ?: return listOf()
        // A null result from getEntries also gives an empty list.
        return RequestCountQuery(source.context, source.client, source.dao, source.scope, source.settings)
            .getEntries()?.map { x -> toAchievement(x) } ?: listOf()
    }

    override fun observeAchievements(filter: AchievementFilter): Flow<List<Achievement>> {
        return (dataSource as JsonMapper?)?.let {
            // The entry flow is only wrapped here; mapping happens when the result is collected,
            // once per emission.
            RequestCountQuery(it.context, it.client, it.dao, it.scope, it.settings).observeAchievements(filter)
        }?.mapToAchievement(this)
            ?: flowOf(listOf())
    }

    suspend fun saveAchievements(achievementEntries: ArrayList<AchievementEntry>) {
        val source = dataSource as JsonMapper? ?: return
        val context = source.context
        // The action handed to saveEntries comes from the same context the query was built with.
        RequestCountQuery(context, source.client, source.dao, source.scope, source.settings)
            .saveEntries(achievementEntries, AchievementAction.fromContext(context))
    }

    /**
     * The entry type picks the branch. For hidden types, the icon and title come from imageUrl and
     * locale and the status is HiddenStatus. Otherwise they come from category and region with an
     * UnlockedStatus. A null icon becomes an empty string, and a null title falls back to the
     * entry title, which is also the id.
     */
    fun toAchievement(x: AchievementEntry): Achievement = Achievement(
        id = x.title,
        description = x.description ?: "",
        iconUrl = (if (AchievementDbFactory.isHidden(x.type)) { x.imageUrl } else { x.category }) ?: "",
        title = (if (AchievementDbFactory.isHidden(x.type)) { x.locale } else { x.region }) ?: x.title,
        status = if (AchievementDbFactory.isHidden(x.type)) {
            AchievementStatus.HiddenStatus(HiddenType.DEFAULT, AchievementDbFactory.hiddenFlag(x.type))
        } else {
            // A null startTime leaves unlockedDate null.
            AchievementStatus.UnlockedStatus(
                unlockedDate = x.startTime?.let { AchievementAction.toZonedDateTime(it) },
                isNotified = AchievementDbFactory.isNotified(x.type),
            )
        }
    )

    companion object {
        // Binds the raw entry flow to this repo so that each emitted list is mapped with
        // toAchievement.
        private fun Flow<List<AchievementEntry>>.mapToAchievement(repo: AchievementsRepoImpl): Flow<List<Achievement>> {
            return MappedAchievementsFlow(
                flow = this,
                repo = repo,
            )
        }
    }
}
