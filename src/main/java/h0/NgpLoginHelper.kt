package h0

import agent.AchievementAgent
import com.netflix.mediaclient.service.NetflixPlatformProvider

/** What the SDK's screens may offer the signed-in player. */
object NgpLoginHelper {
    /** The achievements are offered when the platform runs their agent. */
    @JvmStatic
    fun isAchievementsEnabled(): Boolean {
        return NetflixPlatformProvider.netflixPlatform?.agentProvider()?.findAgent(AchievementAgent::class.java) != null
    }
}
