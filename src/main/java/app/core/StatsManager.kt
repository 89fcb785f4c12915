/*
 * Stores stat submissions in a local database and flushes them to a server per profile, logging
 * start and completion events for each one. A submitted stat is written on a single-thread
 * executor. scheduleFlush then queues a flush on a dedicated handler thread, which sends batches
 * and passes each result to onStatResult. That method deletes the row and notifies any waiting
 * callback on the main scope. Requests with callbacks stay in pendingRequests until a result, a
 * timeout or failPending removes them, while fetchStat and purgeStaleStats share the same user
 * agent, database holder and threads.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.HandlerThread
import android.os.Looper
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.breadcrumb.BreadcrumbFactory
import app.breadcrumb.BreadcrumbLogger
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.event.discrete.game.StatEventCompleted
import com.netflix.cl.model.event.discrete.game.StatEventStarted
import com.netflix.cl.model.game.ErrorType
import com.netflix.cl.model.game.StatItem
import com.netflix.cl.model.game.StatsService
import com.netflix.games.Callback
import com.netflix.games.NetflixResult
import com.netflix.games.errors.ErrorCodes
import com.netflix.games.progression.stats.StatRecord
import com.netflix.games.progression.stats.StatsException
import com.netflix.games.progression.stats.db.Stat
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import stats.StatsAgentAdapter as StatEventReporter
import app.stats.listener.StatsCallback as StatEventSink
import app.stats.db.StatRepository as StatDao_Impl
import app.storage.KeyProvider
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.games.progression.stats.SubmitStatRecordResult
import com.netflix.games.progression.stats.db.StatsDatabase
import app.stats.db.StatsDatabaseHolder
import progression.stats.AggregatedStatClient
import progression.stats.StatSubmitterHolder
import progression.stats.StatSubmitterImpl
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference

/**
 * Uses a single-thread executor for database writes and a handler thread for flushes and fetches.
 * Stat and fetch timeouts run on java.util.Timer threads, and callbacks are delivered through
 * MainScope coroutines.
 */
class StatsManager(
    reporter: StatEventReporter,
    context: Context,
    platform: NetflixPlatform,
    val timeoutMillis: Long,
    databaseFactory: ((KeyProvider, String) -> StatsDatabase)?,
    val clientFactory: (UserAgent) -> AggregatedStatClient
) : StatRecordExecutor, StatTimeoutHandler {
    /**
     * Uses defaults of a 30000 ms timeout, the holder's own database construction and a plain
     * AggregatedStatClient per user agent.
     */
    constructor(
        reporter: StatEventReporter,
        context: Context,
        platform: NetflixPlatform
    ) : this(
        reporter,
        context,
        platform,
        30000L,
        null,
        { AggregatedStatClient(it) }
    )

    /**
     * Null until assigned from outside, and read on every thread here. A null value makes
     * validateProfile return -2 and makes purgeStaleStats do nothing.
     */
    var userAgent: UserAgent? = null
    lateinit var networkCallback: NetworkChangeCallback
    var userStatusListener: UserStatusListener? = null
    val statsSink: StatEventSink = reporter
    /**
     * Keyed by stat id and used only for submitStatWithCallback requests. It is concurrent because
     * the caller, the flush thread, timers and failPending all add or remove entries.
     */
    val pendingRequests = ConcurrentHashMap<String, PendingStatRecord>()
    /**
     * Single-threaded, so saves, purges and deletions run in submission order. A save queued
     * before a deletion of the same stat always lands first.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val database: StatsDatabaseHolder
    val handler: CallbackHandler2

    init {
        val statusListener = UserAgentListener(this)
        database = if (databaseFactory != null) {
            StatsDatabaseHolder(context, reporter, databaseFactory)
        } else {
            StatsDatabaseHolder(context, reporter)
        }
        platform.registerListener(statusListener)

        // The thread must be started before reading its looper, because an unstarted HandlerThread
        // has no looper to give.
        val handlerThread = HandlerThread(StatTimeoutTask.decode(""))
        handlerThread.start()
        val looper: Looper = handlerThread.looper

        handler = CallbackHandler2(looper, this)

        // Runs last so that networkCallback, which receives this instance, is set only after the
        // handler and database exist.
        registerNetworkCallback(context)
    }

    fun purgeStaleStats() {
        Log.d(StatTimeoutTask.decode(""), StatTimeoutTask.decode(""))

        // Collects the guids of every profile the user agent knows about. It returns without
        // purging when there is no user agent or no profile list.
        val profileGuids = userAgent?.allProfiles?.mapTo(LinkedHashSet()) { it.profileGuid } ?: return

        executor.submit {
            // Reads the profile guid in the first column of each cached row. The query and cursor
            // are released in finally, even if reading fails.
            val dao = database.getDatabase().statDao() as StatDao_Impl
            val query = RoomSQLiteQuery.acquire(StatTimeoutTask.decode(""), 0)
            dao.db.assertNotSuspendingTransaction()
            val cursor = DBUtil.query(dao.db, query, false, null)
            val allCachedProfileGuids = try {
                val guids = ArrayList<String>(cursor.count)
                while (cursor.moveToNext()) {
                    guids.add(cursor.getString(0))
                }
                guids
            } finally {
                cursor.close()
                query.release()
            }

            val statsToSubmit = ArrayList<Stat>()
            for (profileGuid in allCachedProfileGuids) {
                // Only stats whose profile no longer belongs to the user are purged. For example,
                // cached guids {A, B} with current profiles {A} purge only B's stats.
                if (profileGuid !in profileGuids) {
                    val pendingStats = (database.getDatabase().statDao() as StatDao_Impl).findByName(profileGuid)
                    Log.d(
                        StatTimeoutTask.decode(""),
                        "${StatTimeoutTask.decode("")}${pendingStats.size}${StatTimeoutTask.decode("")}$profileGuid"
                    )
                    statsToSubmit.addAll(pendingStats)
                }
            }

            if (statsToSubmit.isEmpty()) {
                Log.d(StatTimeoutTask.decode(""), StatTimeoutTask.decode(""))
            } else {
                // The cached stats are reloaded before the purged rows are deleted in one
                // transaction, so either all of them are removed or none are.
                database.reloadStats(null)
                val deleteDao = database.getDatabase().statDao() as StatDao_Impl
                deleteDao.db.assertNotSuspendingTransaction()
                deleteDao.db.beginTransaction()
                try {
                    deleteDao.deletionAdapter.handleMultiple(statsToSubmit)
                    deleteDao.db.setTransactionSuccessful()
                } finally {
                    deleteDao.db.endTransaction()
                }
                Log.d(
                    StatTimeoutTask.decode(""),
                    "${StatTimeoutTask.decode("")}${statsToSubmit.size}${StatTimeoutTask.decode("")}"
                )
            }
            // Each purged stat is still reported as a completed submission, carrying its retry
            // count and the error string for code -3.
            statsToSubmit.forEach { stat ->
                val reporter = statsSink as StatEventReporter
                Logger.logEvent(
                    StatEventCompleted(
                        statConverter.toStatItem(stat),
                        StatsService.submitStat,
                        stat.count.toLong(),
                        ErrorCodes.getErrorString(-3),
                        reporter.statsContext()
                    )
                )
            }
        }
    }

    fun fetchStat(profileGuid: String, callback: Callback<AggregatedStat>) {
        // This reference is shared with FetchTimeoutTask, and the result path below delivers only
        // if it still holds the callback. Whichever path clears it first decides what the caller
        // sees.
        val future = AtomicReference<Callback<AggregatedStat>?>(callback)

        val reporter = statsSink as StatEventReporter
        Logger.logEvent(
            StatEventStarted(StatItem(profileGuid, null, ""), StatsService.fetchAggregatedStat, reporter.statsContext())
        )

        // Fails fast with -2 when there is no user agent and -3 when there is no current profile.
        // Nothing is fetched or scheduled in that case.
        val errorCode = validateProfile(null)
        if (errorCode != null) {
            val netflixResult = NetflixResult.withError(errorCode)
            MainScope().launch { callback.onResult(netflixResult) }
            (statsSink as StatEventReporter).reportFetch(profileGuid, errorCode)
            return
        }

        val timeoutTask = Timer()
        timeoutTask.schedule(FetchTimeoutTask(future, this, profileGuid), timeoutMillis)

        try {
            // schedule a flush to kick off stats submission, although it may not finish
            // within this block and therefore may run after an in-flight fetch call
            scheduleFlush(userAgent?.currentProfileGuid!!)
        } catch (e: Exception) { // don't let exceptions in flush scheduling block the fetch from executing
            Log.e(StatTimeoutTask.decode(""), StatTimeoutTask.decode("") + profileGuid, e)
        }
        // Runs on the handler thread, so the fetch never overlaps a flush that is running there.
        handler.post {
            Log.d(StatTimeoutTask.decode(""), StatTimeoutTask.decode(""))
            val result = try {
                // Any exception becomes error -1 and is also reported through reportError, so the
                // callback always gets a result object.
                clientFactory(userAgent!!).fetchAggregatedStat(profileGuid)
            } catch (e: Exception) {
                Log.e(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$profileGuid", e)
                reportError(-1, e)
                NetflixResult.withError(-1)
            }

            val pendingCallback = future.get()
            if (pendingCallback != null) {
                MainScope().launch { pendingCallback.onResult(result) }
            }
            // Clearing the reference after delivery stops a later timeout from calling the
            // callback a second time.
            future.set(null)

            timeoutTask.cancel()

            // A successful fetch is reported with code 0.
            val errorCode = result.error?.code ?: 0
            (statsSink as StatEventReporter).reportFetch(profileGuid, errorCode)
            Log.d(StatTimeoutTask.decode(""), StatTimeoutTask.decode(""))
        }
    }

    override fun submitStat(statRecord: StatRecord) {
        Log.d(
            StatTimeoutTask.decode(""),
            "${StatTimeoutTask.decode("")}${statRecord.name}${StatTimeoutTask.decode("")}${statRecord.value})"
        )

        val activeProfileGuid = userAgent?.currentProfileGuid

        // The stat is built even without a current profile, so the started and completed events
        // can still describe it.
        val stat = statConverter.toStat(statRecord, activeProfileGuid ?: StatTimeoutTask.decode(""))
        val statItem = statConverter.toStatItem(stat)

        Logger.logEvent(
            StatEventStarted(statItem, StatsService.submitStat, (statsSink as StatEventReporter).statsContext())
        )

        // With no active profile the stat is never stored. It is reported as completed with the
        // validation code, which is -2 or -3.
        if (activeProfileGuid == null) {
            reportCompleted(validateProfile(null), stat, submitNow = false)
            return
        }

        // Saving comes before scheduling so that the flush's query already sees the new row.
        executor.submit {
            saveStat(stat)
            scheduleFlush(activeProfileGuid)
        }
    }

    override fun submitStatWithCallback(statRecord: StatRecord, callback: Callback<SubmitStatRecordResult>) {
        Log.d(
            StatTimeoutTask.decode(""),
            "${StatTimeoutTask.decode("")}${statRecord.name}${StatTimeoutTask.decode("")}${statRecord.value})"
        )

        val activeProfileGuid = userAgent?.currentProfileGuid

        val stat = statConverter.toStat(statRecord, activeProfileGuid ?: StatTimeoutTask.decode(""))
        val statItem = statConverter.toStatItem(stat)

        Logger.logEvent(
            StatEventStarted(statItem, StatsService.submitStatNow, (statsSink as StatEventReporter).statsContext())
        )

        // The callback gets -2 or -3 at once, and no timer or pending entry is created.
        if (activeProfileGuid == null) {
            val errorCode = validateProfile(null)!!
            notifyResult(
                netflixResult = NetflixResult.withError(errorCode),
                stat = stat,
                submitNow = true,
                callback = callback
            )
            return
        }

        // The timer is armed before the stat is saved, so timeoutMillis covers the save, the
        // queueing and the network submission together.
        val timerTask = StatTimeoutTask(this, stat.id)
        Timer(StatTimeoutTask.decode("")).schedule(timerTask, timeoutMillis)
        // The entry is added before the save is queued, so a flush result for this id will always
        // find its callback.
        pendingRequests[stat.id] = PendingStatRecord(callback, stat, timerTask)

        Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}${stat.id}")

        executor.submit {
            saveStat(stat)
            scheduleFlush(activeProfileGuid)
        }
    }

    /**
     * The insert runs in its own transaction and is expected to run on the executor thread. The
     * assert rejects being called inside a suspending transaction.
     */
    fun saveStat(stat: Stat) {
        val dao = database.getDatabase().statDao() as StatDao_Impl
        dao.db.assertNotSuspendingTransaction()
        dao.db.beginTransaction()
        try {
            dao.insertionAdapter.insert(stat)
            dao.db.setTransactionSuccessful()
        } finally {
            dao.db.endTransaction()
        }
        Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$stat")
    }

    /**
     * This method tries to flush all the pending stats of a profile.
     *
     * This method can be called at different times but we want to allow only one running at a time.
     * To achieve this the method runs in a handler which belongs to a thread. This is equivalent to
     * a queue, only one message is processed at a time.
     */
    fun scheduleFlush(profileGuid: String) {
        // Remove message if created before
        handler.removeCallbacksAndMessages(profileGuid)
        // The loop keeps re-querying after each successful batch, which also picks up stats saved
        // during the send. It stops when nothing is left, when the active profile changes, or
        // after the first failed batch.
        val messageRunnable = Runnable {
            val tag = StatTimeoutTask.decode("")
            Log.d(
                tag,
                "${StatTimeoutTask.decode("")}$profileGuid${StatTimeoutTask.decode("")}${userAgent?.currentProfileGuid}"
            )

            while (true) {
                val stats = database.queryStats(profileGuid)
                if (userAgent?.currentProfileGuid != profileGuid || stats.isEmpty()) {
                    break
                }
                try {
                    Log.d(StatTimeoutTask.decode(""), StatTimeoutTask.decode("") + stats.size)

                    val submitter =
                        StatSubmitterHolder.provider.createSubmitter(userAgent!!, stats, profileGuid) as StatSubmitterImpl
                    val results = submitter.submitStats()
                    // Results are matched to stats by position, so result i belongs to stats[i].
                    results.forEachIndexed { index, result ->
                        onStatResult(result, stats[index])
                    }
                    continue
                } catch (e: Exception) {
                    Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$e")

                    // A StatsException keeps its own code, and any other exception becomes -1.
                    val errorCode = when (e) {
                        is StatsException -> e.errorCode
                        else -> -1
                    }

                    for (stat in stats) {
                        // Stats that have a waiting callback always receive the failure. The retry
                        // and skip rules below apply only to stats with no pending request.
                        if (pendingRequests[stat.id] == null) {
                            // retryable stats stay stored with an increased retry count
                            if (errorCode == -8 && statConverter.isRetryable(stat)) {
                                // The total column holds the time of the first retry, and 0 means
                                // the stat has not been retried yet. For example, count 2 with
                                // total 0 is stored as count 3 with the current time.
                                var firstRetryTime = stat.total
                                if (firstRetryTime == 0L) {
                                    firstRetryTime = statConverter.currentTime()
                                }
                                val dao = database.getDatabase().statDao() as StatDao_Impl
                                val statId = stat.id
                                val retries = ++stat.count
                                dao.db.assertNotSuspendingTransaction()
                                val statement: SupportSQLiteStatement = dao.updateRetriesStatement.acquire()
                                statement.bindLong(1, retries.toLong())
                                statement.bindLong(2, firstRetryTime)
                                statement.bindString(3, statId)
                                dao.db.beginTransaction()
                                try {
                                    statement.executeUpdateDelete()
                                    dao.db.setTransactionSuccessful()
                                } finally {
                                    dao.db.endTransaction()
                                    dao.updateRetriesStatement.release(statement)
                                }
                                continue
                            }
                            // stats without a pending request are left untouched on this error
                            if (errorCode == -7) {
                                continue
                            }
                        }
                        // Reached by every stat that has a pending request, and by stats without
                        // one unless they were retried or skipped above. The row is deleted and
                        // the error is reported as its result.
                        onStatResult(NetflixResult.withError(errorCode), stat)
                    }

                    // Error -7 leaves unretried stats stored and is not sent to reportError.
                    if (errorCode != -7) {
                        reportError(errorCode, e)
                    }
                }
                // A failed batch ends this flush, and remaining stats wait for the next
                // scheduleFlush.
                break
            }
            Log.d(StatTimeoutTask.decode(""), StatTimeoutTask.decode(""))
        }

        // Create a message to start a flush and send it
        handler.postAtTime(messageRunnable, profileGuid, 0L)
    }

    fun registerNetworkCallback(context: Context) {
        networkCallback = NetworkChangeCallback(this)

        // Matches networks that have internet capability over Wi-Fi or cellular transport.
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        // When no ConnectivityManager is available, nothing is registered, but networkCallback is
        // still initialized.
        connectivityManager?.registerNetworkCallback(networkRequest, networkCallback)
    }

    fun onStatResult(netflixResult: NetflixResult<SubmitStatRecordResult>, stat: Stat) {
        // A count of 0 means the row was already gone, for example after failPending deleted it.
        // Returning here stops the same stat from being reported or called back twice.
        if (database.deleteStat(stat) == 0) {
            Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$stat${StatTimeoutTask.decode("")}")
            return
        }

        Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$stat${StatTimeoutTask.decode("")}")

        // The timer is cancelled only when a pending request exists. The submitNow flag shown in
        // events depends on the same lookup.
        val requestRecord = pendingRequests.remove(stat.id)
        requestRecord?.timerTask?.cancel()

        // The stat's name is checked against the current profile. A validation error such as -4
        // replaces the server result.
        val propertyErrorCode = validateProfile(stat.name)
        val propertyValidationError = propertyErrorCode?.let { NetflixResult.withError(it) }

        notifyResult(
            netflixResult = propertyValidationError ?: netflixResult,
            stat = stat,
            submitNow = requestRecord != null,
            callback = requestRecord?.callback
        )
    }

    fun notifyResult(netflixResult: NetflixResult<SubmitStatRecordResult>, stat: Stat, submitNow: Boolean, callback: Callback<SubmitStatRecordResult>?) {
        Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$stat")

        // Callbacks are delivered on the main scope and the caller does not wait for them. Without
        // a callback, only the log line and the completion event remain.
        if (callback != null) {
            MainScope().launch { callback.onResult(netflixResult) }
        } else {
            Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$stat")
        }

        reportCompleted(netflixResult.error?.code, stat, submitNow)
    }

    /**
     * A null error code is logged as code 0 and skips the warning. The event records stat.count,
     * which the flush increments on each retry.
     */
    fun reportCompleted(errorCode: Int?, stat: Stat, submitNow: Boolean) {
        Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$stat")
        if (errorCode != null) {
            Log.w(
                StatTimeoutTask.decode(""),
                "${StatTimeoutTask.decode("")}${stat.type}${StatTimeoutTask.decode("")}${stat.createdAt.toInt()}" +
                    "${StatTimeoutTask.decode("")}$errorCode"
            )
        }

        val code = errorCode ?: 0
        val reporter = statsSink as StatEventReporter
        // Requests made with a callback are logged under submitStatNow, and all others under
        // submitStat.
        val service = if (submitNow) StatsService.submitStatNow else StatsService.submitStat
        Logger.logEvent(
            StatEventCompleted(
                statConverter.toStatItem(stat),
                service,
                stat.count.toLong(),
                ErrorCodes.getErrorString(code),
                reporter.statsContext()
            )
        )
    }

    /**
     * The same exception goes to the stack trace output, the breadcrumb logger and an
     * ErrorOccurred event. That event carries the code, its error string and the stack trace text.
     */
    fun reportError(errorCode: Int, exception: Exception) {
        Log.w(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$errorCode${StatTimeoutTask.decode("")}$exception")
        exception.printStackTrace()
        (BreadcrumbFactory.getLogger() as BreadcrumbLogger).logHandledException(exception)

        val reporter = statsSink as StatEventReporter
        Logger.logEvent(
            ErrorOccurred(
                null,
                ErrorType.statsApi,
                ErrorDetails(
                    ErrorCodes.getErrorString(errorCode),
                    errorCode.toString(),
                    null,
                    Log.getStackTraceString(exception),
                    null
                ),
                reporter.statsContext()
            )
        )
    }

    /**
     * Checks are made in order: no user agent gives -2, no current profile gives -3, and a given
     * value that differs from the current profile gives -4. For example, userAgent present,
     * current profile "P" and value "Q" gives -4, while a null value gives null.
     */
    fun validateProfile(statPropertyValue: String?): Int? = when {
        userAgent == null -> -2
        userAgent?.currentProfileGuid == null -> -3
        statPropertyValue != null && userAgent?.currentProfileGuid != statPropertyValue -> {
            -4
        }

        else -> null // validation succeeded
    }

    override fun failPending(errorCode: Int) {
        Log.d(StatTimeoutTask.decode(""), StatTimeoutTask.decode(""))
        val timeoutStats = mutableListOf<Stat>()
        // Every pending request is failed with the same errorCode, and its timer is cancelled
        // first.
        pendingRequests.values.forEach { pendingRequest ->
            val stat = pendingRequest.stat
            Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$stat")
            pendingRequest.timerTask.cancel()
            notifyResult(
                netflixResult = NetflixResult.withError(errorCode),
                stat = stat,
                submitNow = true,
                callback = pendingRequest.callback
            )
            timeoutStats += stat
        }

        // The map is cleared after the loop, so later flush results for these stats find no
        // callback. Their deleteStat also returns 0 after the deletions below.
        pendingRequests.clear()

        // Deletions go through the executor, so they run after any save of the same stats that is
        // still queued. This stops a late insert from bringing a failed stat back.
        executor.submit {
            for (stat in timeoutStats) {
                Log.d(StatTimeoutTask.decode(""), "${StatTimeoutTask.decode("")}$stat${StatTimeoutTask.decode("")}")
                database.deleteStat(stat)
            }
        }
        Log.d(StatTimeoutTask.decode(""), StatTimeoutTask.decode(""))
    }
}
