/*
 * Chooses which PlatformSession implementation runs: LogoutCoordinator when the network is
 * available and the gate checker is not forced, otherwise ProfileGateChecker. All arguments are
 * passed unchanged to the chosen constructor, and network availability is checked on every call.
 */
package app.startup

import android.content.Context
import app.auth.gate.EventContext
import app.playeraccess.LogoutCoordinator
import app.playeraccess.ProfileGateChecker
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserProfileState
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.nfgsdk.internal.GameAppContext

object PlatformSessionFactory {

    @JvmStatic
    fun create(
        context: Context,
        gameAppContext: GameAppContext,
        platform: NetflixPlatform,
        userAgent: UserAgent,
        userProfileState: UserProfileState,
        sessionStore: EventContext,
        forceGateChecker: Boolean = false,
    ): PlatformSession {
        // Example: offline gives ProfileGateChecker whatever the flag; online with
        // forceGateChecker true also gives ProfileGateChecker; only online with the default false
        // gives LogoutCoordinator.
        return if (NetworkUtils.isNetworkAvailable(context) && !forceGateChecker) {
            LogoutCoordinator(
                context, gameAppContext, platform, userAgent, userProfileState, sessionStore,
            )
        } else {
            ProfileGateChecker(
                context, gameAppContext, platform, userAgent, userProfileState, sessionStore,
            )
        }
    }
}
