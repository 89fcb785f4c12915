/*
 * Turns the game's callback-style achievement calls into coroutines launched in this object's own
 * scope, whose context the constructor supplies. Each call logs itself and launches the matching
 * suspend call of AchievementsService. It then passes the NetflixResult to deliver, which logs a
 * failure and invokes the callback on the main thread. The calls return at once, and their
 * callbacks arrive later in no fixed order.
 */
package achievements

import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.progression.achievements.Achievement
import com.netflix.games.progression.achievements.AchievementsApi
import com.netflix.games.util.Logger
import com.netflix.games.util.LoggingContext
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The game's achievements calls: each runs on the [service] and hands its result back on the main thread. */
class AchievementsClientImpl(
    private val service: AchievementsService,
    override val logger: Logger,
    override val coroutineContext: CoroutineContext,
    override val tag: String = MappedAchievementsFlow.decode(""),
) : AchievementsApi, CoroutineScope, LoggingContext {

    override fun unlockAchievement(achievementName: String, callback: Callback<Achievement>) {
        logInfo(MappedAchievementsFlow.decode("") + achievementName)
        // The call returns before the work runs; if the scope's job is already cancelled, the body
        // and so the callback never run.
        launch {
            deliver(callback, service.unlockAchievement(achievementName))
        }
    }

    override fun getAchievements(callback: Callback<List<Achievement>>) {
        logInfo(MappedAchievementsFlow.decode(""))
        launch {
            deliver(callback, service.getAchievements())
        }
    }

    private suspend fun <T> deliver(callback: Callback<T>, result: NetflixResult<T>) {
        result.logFailure()
        // The service work ran on its own dispatcher; only the callback is switched to Main, so
        // callers may touch views in it.
        withContext(Dispatchers.Main) {
            callback.onResult(result)
        }
    }
}
