package app.playeraccess

import app.auth.gate.GamingSessionTracker
import com.netflix.games.Callback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AccessClientImpl.dispatchResult(callback: Callback<String>) {
    val managerDataSource = accessSource
    val currentSession = managerDataSource.playerSession as GamingSessionTracker?

    val sessionId = currentSession?.currentSessionId
    val sessionFetcher = SessionFetch(
        playThroughApi = managerDataSource.analytics,
        sessionId = sessionId
    )

    val getManifestsVendor = sessionFetcher.fetch(managerDataSource.userAgent)

    // Failures are logged before the result is handed on
    val response = getManifestsVendor.logFailure()

    // The callback is always invoked on the main thread
    withContext(Dispatchers.Main) {
        callback.onResult(response)
    }
}
