package agent

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatform
import kotlinx.coroutines.suspendCancellableCoroutine

/** Waits for the end of the platform's start and hands back how it ended. */
object PlatformStatusChecker {
    @JvmStatic
    suspend fun checkStatus(platform: NetflixPlatform): Status =
        suspendCancellableCoroutine { continuation ->
            platform.registerListener(StatusCallback(continuation, platform))
        }
}
