package app.zenvadex

import app.zenvadex.sync.ZenvaDexSyncer
import app.alrenex.AnalyticsHost
import app.alrenex.ZenvaDexLogger
import zenvadex.ZenvaDexRepository
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class GameSession(logger: ZenvaDexLogger, context: GameAppContext, platform: NetflixPlatform) : ItemRating {
    var userAgent: UserAgent? = null
    val storage: AnalyticsHost = logger
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val userDataStore = ZenvaDexRepository(
        context.d(),
        logger
    )
    val syncer = ZenvaDexSyncer(context.d(), logger)

    init {
        platform.a(SessionListener2(this))
    }

    /**
     * Reports the current state: [LoginDefaults.NO_USER_AGENT] if no user agent has been set,
     * [LoginDefaults.NO_PROFILE] if the user agent has no current profile, or [LoginDefaults.OK] otherwise.
     */
    fun currentStatus(): LoginDefaults {
        val agent = userAgent ?: return LoginDefaults.NO_USER_AGENT
        return if (agent.currentProfileGuid == null) LoginDefaults.NO_PROFILE else LoginDefaults.OK
    }

    companion object
}
