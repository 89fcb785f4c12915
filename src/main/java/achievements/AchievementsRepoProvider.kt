/*
 * Builds an AchievementsRepoImpl from the AchievementAgent registered under agentName. If the
 * platform, registry or agent is missing, or the agent has another type, the repo receives null
 * and returns only empty results.
 */
package achievements

import agent.AchievementAgent
import com.netflix.mediaclient.service.NetflixPlatformProvider

object AchievementsRepoProvider {
    // Key under which the achievements agent is registered
    private val agentName: String = MappedAchievementsFlow.decode("")

    @JvmStatic
    fun createRepo(): AchievementsRepoImpl {
        val dataFetcher = NetflixPlatformProvider.netflixPlatform?.agentRegistry?.agents?.get(
            agentName
        ) as? AchievementAgent
        return AchievementsRepoImpl(dataFetcher?.jsonMapper)
    }
}
