/*
 * Runs the whole SDK start-up sequence inside the constructor: the breadcrumb logger is set up
 * first with the agent registry's default context holder and the app id, logging may then be
 * enabled from the application's metadata, start messages are written, the uncaught exception
 * handler is installed, and PlatformHolder is initialized with the context and platform.
 */
package app.startup

import agent.AgentRegistry
import android.content.Context
import android.content.pm.PackageManager
import app.agent2.UncaughtErrorLogger
import app.breadcrumb.BreadcrumbFactory
import app.breadcrumb.BreadcrumbLogger
import app.payload.ContextStringDecoder
import app.stats.key.PlatformHolder
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.nfgsdk.internal.GameAppContext

class AppInitializer(gameAppContext: GameAppContext, platform: NetflixPlatform) {
    val gameAppContext: GameAppContext = gameAppContext
    val netflixPlatform: NetflixPlatform = platform

    init {
        (BreadcrumbFactory.getLogger() as BreadcrumbLogger).initialize(
            gameAppContext.getContext(),
            (netflixPlatform.getAgentRegistry() as AgentRegistry).defaultContextHolder,
            gameAppContext.getAppId(),
        )

        try {
            val appInfo = gameAppContext.getContext().packageManager.getApplicationInfo(
                gameAppContext.getPackageName(),
                128,
            )
            // A null metaData bundle skips the check and leaves logging as it was.
            val metaData = appInfo.metaData

            // getBoolean falls back to false, so a missing key also leaves logging unchanged.
            if (metaData != null &&
                metaData.getBoolean(ItemInfo.decode(""), false)
            ) {
                Log.enableLogging()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            Log.enableLogging()
        }

        Log.debug(ItemInfo.decode(""), ItemInfo.decode(""))
        Log.info(ItemInfo.decode(""), ItemInfo.decode(""))

        startSdk(gameAppContext.getContext())

        PlatformHolder.init(gameAppContext.getContext(), netflixPlatform)

        Log.info(ItemInfo.decode(""), ItemInfo.decode(""))
    }

    companion object {
        /**
         * Installs the uncaught exception handler with a ContextStringDecoder bound to the given
         * context; being static, it can also be called without constructing AppInitializer.
         */
        @JvmStatic
        fun startSdk(context: Context) {
            UncaughtErrorLogger.initializeUncaughtExceptionHandler(ContextStringDecoder(context))
        }
    }
}
