/*
 * Runs a set of performance trackers, one per TraceType, and turns their measurements into
 * SystemPerformanceTraceReported events. The constructor builds the trackers from TraceConfig
 * entries and registers session and agent-state listeners. Foreground and background callbacks
 * start and stop the trackers. Navigation sessions call scheduleReport and updateTrackers, which
 * start or stop trackers by view. Each report gathers statistics and extra JSON into the shared
 * PerformanceTraceRecorder, may log the result, and then resets the trackers and the recorder, so
 * each report covers only the time since the previous one.
 */
package app.zalvozo

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.NetlixAppState
import com.netflix.cl.model.context.PerformanceTrace
import com.netflix.cl.model.event.session.NavigationLevel
import com.netflix.cl.util.NavigationLevelCollector
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import agent.AgentRegistry
import org.json.JSONObject
import app.stats.key.ActivityLifecycleListener
import r4.TraceType
import x4.CacheTracker
import x4.ItemInfo
import x4.NetworkTracker
import x4.RenderTracker
import x4.ScreenTracker
import x4.Tracker
import x4.ViewTracker
import metrics.ForegroundTracker
import metrics.ThreadGuard
import metrics.TimedTracker
import app.activity2.Clock
import java.util.concurrent.TimeUnit

internal class NavigationPerformanceTracker constructor(
    val context: Context,
    val platform: NetflixPlatform,
    configs: ArrayList<TraceConfig>,
    val listener: HandlerSource
) : ActivityLifecycleListener {
    /**
     * Iteration follows config order. The initial capacity is never below 16. A second config with
     * the same type replaces the earlier tracker in this map.
     */
    val trackers = LinkedHashMap<TraceType, Tracker>(configs.size.coerceAtLeast(16))
    val metrics = PerformanceTraceRecorder(7)

    var started = false
    var contextId: Long? = null

    /**
     * Types listed here are never started by stopTrackers and are always stopped or skipped by
     * updateTrackers.
     */
    val excludedTypes = HashSet<TraceType>()
    /**
     * Maps each view to the trace types whose configs name it; createTracker fills it.
     */
    val viewTypes = LinkedHashMap<AppView, MutableList<TraceType>>()
    var currentLevel: NavigationLevel? = null
    /**
     * Start of the current measuring window; reportMetrics compares it against System.nanoTime.
     */
    var lastTickNanos: Long
    var tracking = true

    constructor(
        context: Context,
        platform: NetflixPlatform,
        configs: ArrayList<TraceConfig>
    ) : this(context, platform, configs, BackgroundHandler())

    init {

        for (config in configs) {
            val (type, tracker) = createTracker(config)
            trackers[type] = tracker
        }

        lastTickNanos = Clock.nanoTime()

        val sessionListener = NavigationSessionListener(this)
        val stateListener = AgentStateListener(this)

        platform.getAgentRegistry().defaultContextHolder.addListener(stateListener)

        NavigationLevelCollector.initListener()
        Logger.addSessionListeners(sessionListener)
        // Falls back to the collector's current level only if nothing has set currentLevel yet.
        if (currentLevel == null) {
            currentLevel = NavigationLevelCollector.currentNavigationLevel
        }
    }


    /**
     * The listener must be a BackgroundHandler, or the cast throws ClassCastException. The report
     * runs later on that handler, not during this call.
     */
    fun scheduleReport(level: NavigationLevel?, background: Boolean) {
        (listener as BackgroundHandler).handler.post { reportMetrics(this, level, background) }
    }

    /**
     * Does nothing while the app is in the background. Otherwise it clears the metrics if tracking
     * is on, then starts every tracker whose type is not excluded.
     */
    fun stopTrackers() {
        if (!started) return

        if (tracking) {
            resetMetrics()
        }

        for ((_, tracker) in trackers) {
            if (tracker.type in excludedTypes) continue
            tracker.start()
        }
    }

    /**
     * Every recorder collection is emptied and the reported flag cleared before a new section
     * opens. The old Logger context is removed before a new PerformanceTrace context is added, so
     * this instance keeps at most one context at a time.
     */
    fun resetMetrics() {
        lastTickNanos = System.nanoTime()

        metrics.events.clear()
        metrics.startTimes.clear()
        metrics.tagMap.value.clear()
        metrics.extras.value.clear()
        metrics.summaries.value.clear()
        metrics.listMetrics.value.clear()
        metrics.reported.set(false)

        metrics.startSection(BackgroundHandler.decode(""))

        if (contextId != null) {
            Logger.removeContext(contextId!!)
        }
        contextId = Logger.addContext(PerformanceTrace())
    }

    /**
     * Adds the config's type under each of its views, so several configs naming the same view
     * build up a list. The when has no else branch, so it must cover every TraceType, and a new
     * type needs a branch here.
     */
    fun createTracker(config: TraceConfig): Pair<TraceType, Tracker> {
        for (view in config.views) {
            val type = config.type
            if (viewTypes[view] == null) {
                viewTypes[view] = mutableListOf()
            }
            viewTypes[view]?.add(type)
        }
        return when (config.type) {
            TraceType.VIEW -> {
                config.type to ViewTracker(
                    context,
                    listener,
                    config.listener,
                    config.durationMs
                )
            }

            TraceType.SCREEN -> {
                config.type to ScreenTracker(
                    listener,
                    config.listener,
                    config.durationMs
                )
            }

            TraceType.CACHE -> {
                config.type to CacheTracker(
                    context,
                    listener,
                    config.listener,
                    config.durationMs
                )
            }

            TraceType.ITEM_INFO -> {
                config.type to ItemInfo(
                    context,
                    listener,
                    config.listener,
                    config.durationMs
                )
            }

            TraceType.NETWORK -> {
                config.type to NetworkTracker(
                    listener,
                    config.listener,
                    config.durationMs
                )
            }

            TraceType.RENDER -> {
                config.type to RenderTracker(
                    context,
                    listener,
                    config.listener,
                    config.durationMs
                )
            }
        }
    }

    /**
     * started must be set first, because stopTrackers returns at once while it is false.
     */
    override fun onAppForeground() {
        started = true
        stopTrackers()
    }

    /**
     * Stops every tracker, including excluded ones.
     */
    override fun onAppBackground() {
        started = false
        for (tracker in trackers.values) {
            tracker.stop()
        }
    }

    companion object {
        /**
         * Durations in milliseconds are 10,000, 300,000 and 60,000. None of these configs names a
         * view, so they add nothing to viewTypes.
         */
        val configs = listOf(
            TraceConfig(
                TraceType.NETWORK,
                emptyList(),
                TimeUnit.SECONDS.toMillis(10),
                BackgroundSingleton.INSTANCE
            ),
            TraceConfig(
                TraceType.RENDER,
                emptyList(),
                TimeUnit.MINUTES.toMillis(5),
                BackgroundSingleton.INSTANCE
            ),
            TraceConfig(
                TraceType.ITEM_INFO,
                emptyList(),
                TimeUnit.MINUTES.toMillis(1),
                BackgroundSingleton.INSTANCE
            )
        )

        val sessionConfig = TraceConfig(
            TraceType.CACHE,
            emptyList(),
            TimeUnit.MINUTES.toMillis(1),
            BackgroundSingleton.INSTANCE
        )

        val backgroundConfig = TraceConfig(
            TraceType.SCREEN,
            emptyList(),
            TimeUnit.SECONDS.toMillis(10),
            BackgroundSingleton.INSTANCE
        )

        val idleConfig = TraceConfig(
            TraceType.VIEW,
            emptyList(),
            TimeUnit.SECONDS.toMillis(10),
            BackgroundSingleton.INSTANCE
        )

        /**
         * These are 1,000,000,000 and 1,000,000. The first is the minimum window before reporting,
         * and the second is the threshold a report must exceed to be logged.
         */
        val nanosPerSecond = TimeUnit.SECONDS.toNanos(1)
        val microsPerSecond = TimeUnit.SECONDS.toMicros(1)

        // Stops trackers bound to the view being entered (or excluded) and starts the others.
        fun updateTrackers(
            instance: NavigationPerformanceTracker,
            fromView: AppView?,
            toView: AppView?
        ) {
            // Needs a non-null target view plus at least one of: a bound origin view, a bound
            // target view, or any exclusions. For example, moving between two unbound views with
            // no exclusions changes nothing.
            if ((instance.viewTypes.containsKey(fromView) || instance.viewTypes.containsKey(toView) ||
                        instance.excludedTypes.isNotEmpty()) && toView != null
            ) {
                for ((_, tracker) in instance.trackers) {
                    if (tracker.value) {
                        val types = instance.viewTypes[toView]
                        if (types != null && types.contains(tracker.type) ||
                            instance.excludedTypes.contains(tracker.type)
                        ) {
                            tracker.stop()
                        }
                    }
                    // value is read again after stop(), so a tracker stopped just above also
                    // reaches this branch and is skipped by the same test.
                    if (!tracker.value) {
                        val types = instance.viewTypes[toView]
                        if (types != null && types.contains(tracker.type) ||
                            instance.excludedTypes.contains(tracker.type)
                        ) {
                            continue
                        }
                        tracker.start()
                    }
                }
            }
        }

        private fun reportMetrics(
            instance: NavigationPerformanceTracker,
            level: NavigationLevel?,
            background: Boolean
        ) {
            // The thread assertion is skipped only when Build.FINGERPRINT equals the decoded
            // constant.
            if (!TextUtils.equals(BackgroundHandler.decode(""), Build.FINGERPRINT)) {
                ThreadGuard.assertOnExpectedThread()
            }

            // Nothing is reported when less than a second passed since the last reset.
            val elapsedNanos = System.nanoTime() - instance.lastTickNanos
            // For example, a report 0.4 s after a reset gives 400,000,000 ns, which is below
            // 1,000,000,000. It takes this branch, and the trackers are only reset.
            if (elapsedNanos < nanosPerSecond) {
                for ((type, tracker) in instance.trackers) {
                    tracker.reset()
                    if (tracker is TimedTracker && tracker.value) {
                        tracker.capture()
                    }
                }
            } else {
                val jsonArrays = JSONObject()
                var hasData = false

                for ((type, tracker) in instance.trackers) {
                    // When background is true, only ForegroundTracker instances capture before
                    // their data is read.
                    if (!background || tracker is ForegroundTracker) {
                        tracker.capture()
                    }

                    if (!tracker.hasData()) {
                        continue
                    }

                    hasData = true

                    // Null values are dropped. Every tracker writes into the same decoded section,
                    // so a key repeated by a later tracker overwrites the earlier value.
                    for ((key, value) in tracker.statistics()) {
                        if (value != null) {
                            val section = BackgroundHandler.decode("")
                            val summaries = instance.metrics.summaries.value
                            var sectionSummaries = summaries[section]
                            if (sectionSummaries == null) {
                                sectionSummaries = LinkedHashMap()
                                summaries[section] = sectionSummaries
                            }
                            sectionSummaries[key] = value
                        }
                    }

                    // Trackers without extra data skip the merge. Keys merged later overwrite
                    // earlier ones in the combined object.
                    val json = tracker.extraData() ?: continue
                    val iterator = json.keys()

                    while (iterator.hasNext()) {
                        val key = iterator.next()
                        jsonArrays.put(key, json.get(key))
                    }
                }

                if (hasData) {
                    val recorder = instance.metrics
                    val appStateEnum = if (background) {
                        NetlixAppState.foreground
                    } else NetlixAppState.background
                    // The sample's view is null when there is no level.
                    recorder.recordSample(appStateEnum, level?.view, jsonArrays)
                }

                if (hasData) {
                    val report = instance.metrics.buildReport(SystemPerformanceTraceFactory())

                    // Logs only when the decoded long field of the first array element is above
                    // 1,000,000. For example, 1,500,000 is logged and 800,000 is not. A missing
                    // field or a wrong type is logged through Log.b and treated as false.
                    val shouldLog = try {
                        (report.data.getJSONArray(BackgroundHandler.decode(""))
                            .get(0) as JSONObject)
                            .getLong(BackgroundHandler.decode("")) > microsPerSecond
                    } catch (e: Exception) {
                        Log.b(
                            TraceDefaults.logTag,
                            BackgroundHandler.decode(""),
                            e
                        )
                        false
                    }
                    if (shouldLog) {
                        Logger.logEvent(report)
                    }
                }
            }

            // This runs on both branches. Each tracker is reset, running TimedTrackers capture
            // again, and the metrics restart, so the next window begins now.
            for ((type, tracker) in instance.trackers) {
                tracker.reset()
                if (tracker is TimedTracker && tracker.value) {
                    tracker.capture()
                }
            }
            instance.resetMetrics()
        }
    }
}
