package agent

import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.GameAppContext
import com.netflix.nfgsdk.internal.PlatformClientContext

/** The contexts of the process's platform, for code that has no agent to reach them through. */
object PlatformContextProvider {
    private val platform: NetflixPlatformImpl?
        get() = NetflixPlatformProvider.netflixPlatform as? NetflixPlatformImpl

    /** The platform's client context, or null before the platform is created. */
    @JvmStatic
    fun getCurrentContext(): PlatformClientContext? = platform?.clientContext

    /** [getCurrentContext], as the menu names it. */
    @JvmStatic
    fun getPlatformContext(): PlatformClientContext? = platform?.clientContext

    /** The game app context that the platform was created for, or null before the platform is created. */
    @JvmStatic
    fun current(): GameAppContext? = platform?.gameAppContext
}
