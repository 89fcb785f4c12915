/*
 * Keeps the state of one game session: the logger, an IO coroutine scope, a data store and a
 * ZenvaDexSyncer, all built from the game context at construction. The constructor registers a
 * SessionListener2 with the platform, and that listener later fills in userAgent and wires it into
 * the syncer. Until then, currentStatus reports NO_USER_AGENT.
 */
package app.zenvadex

import app.zenvadex.sync.ZenvaDexSyncer
import app.alrenex.AnalyticsHost
import app.alrenex.ZenvaDexLogger
import zenvadex.Defaults as ZenvaDexRepository
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.GameAppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class GameSession(logger: ZenvaDexLogger, context: GameAppContext, platform: NetflixPlatform) : ZenvaDexStore {
    /**
     * Null until SessionListener2 receives a user agent from the platform.
     */
    var userAgent: UserAgent? = null
    val storage: AnalyticsHost = logger
    /**
     * SupervisorJob stops one failed child coroutine from cancelling the others in this scope, and
     * Dispatchers.IO runs them off the main thread.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val userDataStore = ZenvaDexRepository(
        context.context,
        logger
    )
    val syncer = ZenvaDexSyncer(context.context, logger)

    init {
        // Property initializers run before this init block, so the listener already sees a built
        // scope, store and syncer.
        platform.a(SessionListener2(this))
    }

    /**
     * Reports the current state: [SyncStatus.NO_USER_AGENT] if no user agent has been set,
     * [SyncStatus.NO_PROFILE] if the user agent has no current profile, or [SyncStatus.SUCCESS] otherwise.
     */
    fun currentStatus(): SyncStatus {
        val agent = userAgent ?: return SyncStatus.NO_USER_AGENT
        return if (agent.currentProfileGuid == null) SyncStatus.NO_PROFILE else SyncStatus.SUCCESS
    }

    companion object
}
