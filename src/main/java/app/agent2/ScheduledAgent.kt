/*
 * Runs a background agent that, on initialize, connects an asynchronous event sender to the
 * logger, gives it a single-thread scheduler and a disk cache, then reports successful init. The
 * scheduler runs periodicCheck every minute and calls start once, 30 seconds after initialize.
 * start lets only the first call per agent proceed. It skips sending when the sender's last sync
 * was less than a day ago, and otherwise queues the sender's flush task, delayed 15 seconds while
 * the network state is pending. The sender shares the agent's executor, so all of this work runs
 * on one thread.
 */
package app.agent2

import agent.AgentRegistry
import agent.BaseAgent
import app.activity.ActivityLifecycleTracker
import app.activity.AgentRegistry as StatusCodes
import app.net.NetworkState
import cache.DiskCache
import com.netflix.cl.ExtLogger
import com.netflix.cl.Logger
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.LoggingUtils
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ScheduledAgent(
    sdkContext: PlatformClientContext,
    config: AgentConfig,
    agentInterface: List<String>
) : BaseAgent(sdkContext, agentInterface), MslAgent {
    /**
     * Created in initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var reporter: AsyncEventSender
    override fun getAgentName(): String = StringDecoder.decode("")
    lateinit var executor: ScheduledExecutorService
    @JvmField
    val attemptCount = AtomicInteger()
    /**
     * Flag and lock for start: it is set under its own monitor, so only one caller gets past the
     * check.
     */
    val started = AtomicBoolean(false)
    /**
     * A single Runnable, built at construction, is the task the fixed-delay schedule repeats.
     */
    val periodicTask = Runnable { periodicCheck(this@ScheduledAgent) }
    val config: AgentConfig
    @JvmField
    val available: NetworkState
    override fun initialize() {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        // Built first because the executor, logger hookup and disk cache below are all attached to
        // it.
        reporter = AsyncEventSender(appContext, getProvider())
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        executor = Executors.newSingleThreadScheduledExecutor(threadFactory)
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        // The first check runs one minute after initialize, and each later check runs one minute
        // after the previous one finishes.
        executor.scheduleWithFixedDelay(
            periodicTask, BACKOFF_BASELINE_MS.toLong(), BACKOFF_BASELINE_MS.toLong(),
            TimeUnit.MILLISECONDS
        )
        // One-shot call to start, 30 seconds after initialize.
        executor.schedule(
            { start(this@ScheduledAgent) },
            INITIALIZATION_DELAY_SECONDS.toLong(),
            TimeUnit.SECONDS
        )
        // Lets start queue the sender's flush task on this same single thread.
        reporter.executor = executor
        Logger.setEventSender(reporter)
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        reporter.eventSink.addListener(reporter)
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        val agentDir = File(reporter.context.filesDir, StringDecoder.decode(""))
        agentDir.mkdirs()
        // The cache lives in a subdirectory of the app's files directory; mkdirs returns false
        // when the directory already exists, and that result is ignored.
        reporter.diskCache = DiskCache(agentDir)
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        if (config == null) throw IllegalStateException(StringDecoder.decode(""))
        val holder: ActivityLifecycleTracker = (provider as AgentRegistry).contextHolder
        initCompleted(StatusCodes.OK)
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    fun reinitLogger() {
        Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        synchronized(LoggingUtils::class.java) {}
        LoggingUtils.reset()
        reporter.run { ExtLogger.reinitForVppa() }
    }

    /** Hands the events logged so far to the reporter, which sends them off the main thread. */
    fun flushLogs() {
        Logger.flush()
    }

    companion object {
        private const val BACKOFF_BASELINE_MS = 60 * 1000L // 1 minute
        private const val INITIALIZATION_DELAY_SECONDS = 30 // 30 seconds

        val threadFactory = NamedThreadFactory()

        private const val MILLIS_IN_HOUR = 60 * 60 * 1000L
        private const val MILLIS_IN_DAY = 24 * 60 * 60 * 1000L

        fun start(agent: ScheduledAgent) {
            synchronized(agent.started) {
                if (agent.started.get()) {
                    Log.warn(StringDecoder.decode(""), StringDecoder.decode(""))
                    return
                } else {
                    Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
                    agent.started.set(true)
                }
            }
            val cloudReporter: AsyncEventSender = agent.reporter
            agent.available.load(agent.appContext)
            val nextInvocationTime: Long = cloudReporter.lastSyncTime
            // Minimum time between two sends
            val sendInterval = MILLIS_IN_DAY
            // A last sync time of zero or less counts as never synced, so sending goes ahead.
            if (cloudReporter.lastSyncTime > 0) {
                // Example: a last sync at 1,000,000,000 ms allows the next send from 1,086,400,000
                // ms onward; calls before that return without queuing anything.
                if (System.currentTimeMillis() < nextInvocationTime + sendInterval) {
                    if (Log.isDebugEnabled) {
                        // Integer division logs the last sync time in whole hours since the epoch.
                        Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + nextInvocationTime / MILLIS_IN_HOUR + StringDecoder.decode(""))
                    }
                    Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
                    return
                } else {
                    Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + nextInvocationTime / MILLIS_IN_HOUR + StringDecoder.decode(""))
                }
            } else {
                Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            // While the network state is pending, the flush waits 15 seconds; otherwise it is
            // queued to run next.
            if (agent.available.isPending()) {
                cloudReporter.executor.schedule(
                    cloudReporter.flushTask, 15L,
                    TimeUnit.SECONDS
                )
            } else {
                cloudReporter.executor.execute(cloudReporter.flushTask)
            }
        }

        fun periodicCheck(agent: ScheduledAgent) {
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            // Refresh runs on every check; a true result only adds a debug line.
            if (agent.available.refresh(agent.appContext)) {
                Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
            }
            Log.debug(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

    init {
        this.config = config
        available = NetworkState()
    }
}
