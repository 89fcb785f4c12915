/*
 * Decides once per instance which lifecycle and tracing features to turn on by comparing a random
 * bucket with thresholds from a StatTuple. It then wires the chosen listeners into its own
 * LifecycleCallbackRegistry. When the session tracker is enabled, it drives the registry's
 * foreground and background dispatch through the companion helpers; otherwise a UI visibility
 * listener is registered instead.
 */
package app.lifecycle

import android.content.Context
import app.navigation.ActivitySessionTracker
import app.navigation.NavigationTracker
import app.zalvozo.NavigationPerformanceTracker
import app.zalvozo.TraceConfig
import app.zalvozo.TraceDefaults
import app.stats.key.StatTuple
import app.stats.key.StatsObserver
import app.tracing.ApolloTraceListener
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.ui.UiVisibilityManager
import kotlin.random.Random

class AppLifecycleManager(
    context: Context,
    serviceProvider: NetflixPlatform,
    tuple: StatTuple
) : StatsObserver {

    /**
     * The bucket is uniform in 1..100 and fixed for the instance, so thresholds nest. For example,
     * a bucket of 37 passes 50 and 100 but fails 20 and 0.
     */
    val sampleBucket: Int = Random.nextInt(100) + 1
    val lifecycleRegistry: LifecycleCallbackRegistry = LifecycleCallbackRegistry(context)
    var playerController: ActivitySessionTracker? = null
    var analytics: ApolloTraceListener? = null

    init {
        if (isLevelEnabled(tuple.first)) {
            val tracker = ActivitySessionTracker(
                NavigationTracker(),
                { startDispatch(this) },
                { stopDispatch(this) }
            )
            lifecycleRegistry.addListener(tracker)
            playerController = tracker
        } else {
            UiVisibilityManager.registerUiVisibilityChangeListener(
                AppVisibilityListener(this)
            )
        }
        if (isLevelEnabled(tuple.second)) {
            analytics = ApolloTraceListener()
        }
        // The navigation tracker is added only when at least one trace config was chosen, and it
        // receives all of the chosen configs as one listener.
        val trackers = ArrayList<TraceConfig>().apply {
            if (isLevelEnabled(tuple.third)) add(TraceDefaults.backgroundConfig)
            if (isLevelEnabled(tuple.fourth)) add(TraceDefaults.sessionConfig)
            if (isLevelEnabled(tuple.fifth)) add(TraceDefaults.idleConfig)
            if (isLevelEnabled(tuple.sixth)) addAll(TraceDefaults.configs)
        }
        if (trackers.isNotEmpty()) {
            lifecycleRegistry.addListener(
                NavigationPerformanceTracker(context, serviceProvider, trackers)
            )
        }
    }

    /**
     * Returns true when the bucket is at most min, so min 0 never enables a feature and min 100
     * always does. Each call also logs the bucket, the threshold and the result.
     */
    fun isLevelEnabled(min: Int): Boolean {
        val enabled = sampleBucket <= min
        Log.d(
            logTagHolder.logTag,
            LifecycleCallbackRegistry.decode("") + sampleBucket +
                LifecycleCallbackRegistry.decode("") + min +
                LifecycleCallbackRegistry.decode("") + enabled + ')' ?: LifecycleCallbackRegistry.decode("")
        )
        return enabled
    }

    companion object {
        @JvmField
        val logTagHolder = ServiceLogTag()

        private fun startDispatch(manager: AppLifecycleManager) {
            manager.lifecycleRegistry.dispatchStart()
        }

        private fun stopDispatch(manager: AppLifecycleManager) {
            manager.lifecycleRegistry.dispatchStop()
        }
    }
}
