/*
 * Abstract base for a start-up session step that keeps the platform, user agent, profile state and
 * session store for subclasses, whose suspending execute produces a PlayerAccessState. The context
 * and game app context constructor arguments are accepted but not stored here.
 */
package app.startup

import android.content.Context
import app.auth.gate.EventContext
import app.playeraccess.PlayerAccessState
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserProfileState
import com.netflix.nfgsdk.internal.GameAppContext

abstract class PlatformSession(
    context: Context,
    gameAppContext: GameAppContext,
    platform: NetflixPlatform,
    userAgent: UserAgent,
    userProfileState: UserProfileState,
    sessionStore: EventContext,
) {
    @JvmField
    val platform: NetflixPlatform = platform

    @JvmField
    val userAgent: UserAgent = userAgent

    @JvmField
    val userProfile: UserProfileState = userProfileState

    @JvmField
    val sessionStore: EventContext = sessionStore

    abstract suspend fun execute(): PlayerAccessState
}
