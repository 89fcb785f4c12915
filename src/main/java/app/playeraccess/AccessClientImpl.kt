package app.playeraccess

import com.netflix.games.Callback
import com.netflix.games.player.access.AccessApi
import com.netflix.games.player.access.PlayerAccessInfo
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The game's access API: each request runs the access check of [accessSource] (showing the SDK's
 * sign-in or profile screens when they are needed) and hands the callback the player that then
 * has access, on the main thread.
 */
class AccessClientImpl(
    val accessSource: PlayerAccessController,
    override val logger: Logger,
    override val tag: String,
    override val coroutineContext: CoroutineContext,
) : AccessApi, LoggingContext, CoroutineScope {

    override fun requestPlayerAccess(callback: Callback<PlayerAccessInfo>) {
        logInfo(LoginDefaults.decode(""))
        launch {
            val result = RequestPlayerAccessJob(accessSource, false)(this).logFailure()
            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }

    override fun getPlayerAuthCode(callback: Callback<String>) {
        launch { dispatchResult(callback) }
    }

    /** Checks the player's access again (for [reason]) and hands back where the check ended. */
    suspend fun checkAccess(reason: String): PlayerAccessState = accessSource.refreshAccessLocked(reason)
}
