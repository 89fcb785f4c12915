package agent

import achievements.MappedAchievementsFlow
import achievements.datasource.JsonMapper
import achievements.query.AchievementRepository
import android.app.Application
import app.achievements.sync.AchievementNetworkImpl
import app.activity.AgentRegistry
import app.auth.gate.EventContext
import app.auth.gate.GamingSessionTracker
import app.notify.AchievementActivityCallbacks
import app.notify.AchievementNotifier
import app.notify.ClientReadyListener
import app.notify.StatusConverter
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.PlatformClientContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The agent of the achievements: once the user agent that it depends on is ready, it holds the
 * achievements' database, service and background scope ([jsonMapper]) for the SDK's screens and calls,
 * and the popup that shows new unlocks over the resumed activity ([notifications]).
 */
class AchievementAgent(
    clientContext: PlatformClientContext,
    dependencies: List<String>,
) : BaseAgent(clientContext, dependencies) {

    var jsonMapper: JsonMapper? = null
        private set

    var notifications: ClientReadyListener? = null
        private set

    // The name that the achievements screens look the agent up by.
    override fun getAgentName(): String = MappedAchievementsFlow.decode("")

    override fun initialize() {
        val userAgent = getProvider().findAgent(UserAgent::class.java) as UserAgent?
        jsonMapper = JsonMapper(
            appContext,
            AchievementNetworkImpl(userAgent),
            AchievementRepository(appContext),
            CoroutineScope(Dispatchers.IO + SupervisorJob()),
            userAgent
        )
        val session = getProvider().findAgent(GamingSessionTracker::class.java) as EventContext
        val listener = ClientReadyListener(AchievementNotifier(StatusConverter(session)))
        (appContext as Application).registerActivityLifecycleCallbacks(AchievementActivityCallbacks(listener))
        notifications = listener
        initCompleted(AgentRegistry.OK)
    }
}
