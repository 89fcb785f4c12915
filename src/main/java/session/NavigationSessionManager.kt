package session

import android.content.Context
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.mediaclient.service.NetflixPlatformProvider

/** The application context of the running platform, for the screens that keep their state in its cache. */
object NavigationSessionManager {
    val appContext: Context
        get() = (NetflixPlatformProvider.netflixPlatform as NetflixPlatformImpl).clientContext.getContext()

    fun sessionContext(): Context = appContext
}
