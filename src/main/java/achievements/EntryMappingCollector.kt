/*
 * A FlowCollector adapter that maps each emitted entry list through repo.toAchievement and
 * forwards the result to the wrapped collector, keeping order and size.
 */
package achievements

import com.netflix.games.progression.achievements.db.AchievementEntry
import com.netflix.games.progression.achievements.uiInfra.api.models.Achievement
import kotlinx.coroutines.flow.FlowCollector

class EntryMappingCollector(
    private val collector: FlowCollector<List<Achievement>>,
    private val repo: AchievementsRepoImpl,
): FlowCollector<List<AchievementEntry>> {
    override suspend fun emit(value: List<AchievementEntry>) {
        collector.emit(value.map { achievement -> repo.toAchievement(achievement) })
    }
}
