package crashreport

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.breadcrumb.BreadcrumbLogger
import com.netflix.games.performance.crashreporting.ConfigChangeListener
import com.netflix.games.performance.crashreporting.CrashReporterConfig
import com.netflix.games.performance.crashreporting.CrashReportingService
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import security.tracking.EventLogger

/**
 * The SDK's crash reporter: keeps the breadcrumbs and attributes that a report carries in the process's
 * [BreadcrumbLogger] (where the uncaught-error handler's crash report reads them too), sends the game's
 * handled exceptions with them, and tells the game's own reporter the report settings of this app.
 */
class CrashReporter(
    private val context: Context,
    private val breadcrumbs: BreadcrumbLogger,
    private val eventLogger: EventLogger,
) : CrashReportingService {

    // The id of this build's symbol files, from the app's manifest meta-data
    override fun getSymbolicationId(): String? {
        val appInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return appInfo.metaData?.getString(SYMBOLICATION_ID_KEY)
    }

    override fun getCrashReporterConfig(): CrashReporterConfig {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        val userAgent = NetflixPlatformProvider.netflixPlatform?.agentProvider()?.findAgent(UserAgent::class.java) as UserAgent?
        val processState = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(processState)
        return CrashReporterConfig(
            projectId = context.packageName,
            applicationId = context.packageName,
            applicationVersion = packageInfo.versionName,
            applicationBuildVersion = packageInfo.longVersionCode.toString(),
            deviceModel = Build.MODEL,
            deviceOSVersion = Build.VERSION.RELEASE,
            playerId = userAgent?.getCurrentPlayerId(),
            applicationIsInForeground =
                processState.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
        )
    }

    // The game's test of its crash reporting: crashes the app on purpose
    override fun forceCrash() {
        throw RuntimeException(CrashReporterConfig.decodeString(""))
    }

    override fun addAttribute(key: String, value: String) {
        breadcrumbs.addAttribute(key, value)
    }

    override fun leaveBreadcrumb(message: String) {
        breadcrumbs.leaveBreadcrumb(message)
    }

    // Sent as the uncaught-error handler's errors are, as an exception event, with the report's trail and attributes
    override fun logHandledException(throwable: Throwable) {
        Log.error(CrashReporterConfig.decodeString(""), throwable.toString(), throwable)
        eventLogger.logEvent(breadcrumbs.handledException(throwable))
    }

    // The listener hears the current settings at once
    override fun registerConfigChangeListener(listener: ConfigChangeListener) {
        listener.onConfigChanged(getCrashReporterConfig())
    }

    companion object {
        const val SYMBOLICATION_ID_KEY = "symbolicationId"
    }
}
