/*
 * Runs a secure-message session for the agent framework and reports how its setup went. initialize
 * builds an MslSessionHolder from the device-auth, user and platform agents, then calls
 * ensureSynced, which sends a first request either inline or through the main-thread retryTask.
 * sendRequest builds headers, makes up to four send attempts, pulls an optional Base64 payload,
 * then reacts to the response's retry, error and server-time fields by recursing or by posting
 * retryTask again. retryCount is shared by initialize and sendRequest and checked against a limit
 * of 5. backoffPolicy keeps its growing interval from one call to the next. Failures are mapped to
 * statuses, logged as error events and passed to initCompleted.
 */
package app.context

import agent.AgentRegistry
import agent.BaseAgent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.agent2.MslAgent
import app.drm.ErrorReporter
import app.error.MslErrorCode
import app.msl.request.MslRequestSender
import app.msl.session.MslSessionHolder
import agent.PlatformAgent
import app.retry.BackoffPolicy
import app.retry.TokenValidator
import app.activity.AgentErrorCode
import app.activity.AgentRegistry as CommonStatus
import com.netflix.mediaclient.android.app.Status as NetflixStatus
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.Base64Util
import com.netflix.mediaclient.util.MslErrorUtils
import com.netflix.mediaclient.util.PreferenceReader as PreferenceUtils
import com.netflix.mediaclient.util.ServerTimeUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.EsnMigrationFailedNoNetworkException
import com.netflix.msl.MslErrorException
import com.netflix.msl.MslException
import com.netflix.nfgsdk.internal.PlatformClientContext
import kotlinx.coroutines.launch

/**
 * requestHandlers is passed straight to BaseAgent, and errorReporter is kept for mapping errors to
 * statuses and for building the event context.
 */
class MslSessionAgent(
    context: PlatformClientContext,
    errorReporter: ErrorReporter,
    requestHandlers: List<String>,
) : BaseAgent(context, requestHandlers), AccountComponent {

    /**
     * Set only inside initialize. If the holder constructor throws, it stays unset, and any member
     * that reads it then fails with Kotlin's UninitializedPropertyAccessException.
     */
    lateinit var session: MslSessionHolder
    /**
     * One counter shared by three paths: the 207003 re-run in initialize, the retry field, and
     * error code 2 in sendRequest. Each compares it against 5. Only sendRequest sets it back to 0,
     * when a response carries neither the retry field nor the error field.
     */
    private var retryCount = 0
    private val errorReporter: ErrorReporter = errorReporter
    /**
     * Tied to the main looper, so retryTask and the posted token sends run on the main thread, not
     * on the caller's thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single policy per agent. Only the error-code-2 branch changes its currentIntervalMillis,
     * and the shown code never resets it, so the backoff keeps growing across separate failures.
     */
    private val backoffPolicy = createBackoffPolicy()

    /**
     * Worked out once when the instance is built and returned unchanged by getAgentName.
     */
    private val agentName = EventContext.decode("")
    override fun getAgentName(): String = agentName

    /**
     * A background send with no token and no data. It catches and logs every Throwable so that a
     * failed send cannot escape into the main looper. The same instance is posted from several
     * places, both delayed and immediate.
     */
    private val retryTask = Runnable {
        try {
            sendRequest(null, null, false)
        } catch (e: Throwable) {
            Log.error(EventContext.decode(""), e, EventContext.decode(""))
        }
    }

    /**
     * Each lookup casts the provider to AgentRegistry and runs only on first access. This one
     * casts to a nullable type, while the next two use non-null casts that throw if the registry
     * returns null.
     */
    private val serviceAgentLazy = lazy {
        (getAgentProvider() as AgentRegistry).getAgent(MslAgent::class.java) as MslAgent?
    }
    private val userAgentLazy = lazy {
        (getAgentProvider() as AgentRegistry).getAgent(UserAgent::class.java) as UserAgent
    }
    private val deviceAuthAgentLazy = lazy {
        (getAgentProvider() as AgentRegistry).getAgent(DeviceAuthAgent::class.java) as DeviceAuthAgent
    }

    /** The session that the network agent's secure-message requests are sent in. */
    val mslContext: MslSessionHolder
        get() = session

    val userAgent: UserAgent
        get() = userAgentLazy.value

    val deviceAuthAgent: DeviceAuthAgent
        get() = deviceAuthAgentLazy.value

    /** The profile that the session currently speaks for. */
    val currentUser: String?
        get() = userAgent.getCurrentProfileGuid()

    /**
     * Locks on the session holder object and wipes every cached entity. It needs session to be set
     * already.
     */
    fun clearSession() {
        synchronized(session) {
            session.entityCache.clearAll()
        }
    }

    /**
     * A null name returns false before session is touched. Otherwise the answer depends only on
     * whether the entity cache holds a user under that name.
     */
    fun hasEntry(name: String?): Boolean {
        if (name == null) {
            return false
        }
        return session.entityCache.getUser(name) != null
    }

    /**
     * Each early return is preceded by exactly one initCompleted call. The 207003 path instead
     * returns the result of a fresh initialize run, which ends in its own call.
     */
    override fun initialize() {
        Log.debug(EventContext.decode(""), EventContext.decode(""))

        val deviceAuthAgent = deviceAuthAgentLazy.value
        val credentials = AppComponent(deviceAuthAgent)
        val userAgent = userAgentLazy.value
        // The !! makes setup throw right here, before the try below, if no PlatformAgent is
        // registered.
        val platformAgent = (getAgentProvider() as AgentRegistry).getAgent(PlatformAgent::class.java)!! as PlatformAgent
        val eventContext = AppContext(
            appContext,
            userAgent,
            platformAgent,
            errorReporter,
            (getAgentProvider() as AgentRegistry).statusHandler
        )

        // A migration failure caused by no network becomes NETWORK_ERROR, and any other Throwable
        // becomes INIT_FAILED. Both are logged as events under the current game play session id.
        val status: NetflixStatus = try {
            session = MslSessionHolder(credentials, eventContext)
            CommonStatus.OK
        } catch (e: EsnMigrationFailedNoNetworkException) {
            Log.error(EventContext.decode(""), e, EventContext.decode(""))
            CommonStatus.NETWORK_ERROR.also {
                logErrorEvent(it, NetflixPlatformProvider.gamePlaySessionId, e)
            }
        } catch (err: Throwable) {
            Log.error(EventContext.decode(""), err, EventContext.decode(""))
            CommonStatus.INIT_FAILED.also {
                logErrorEvent(it, NetflixPlatformProvider.gamePlaySessionId, err)
            }
        }
        // A negative status code value marks a failure, so sync is skipped and the failed status
        // is reported at once.
        if (status.statusCode.value < 0) {
            Log.debug(EventContext.decode(""), EventContext.decode(""))
            initCompleted(status)
            return
        }

        try {
            ensureSynced()
        } catch (e: MslErrorException) {
            // Error 207003 re-runs all of initialize, which also rebuilds the session holder. For
            // example, starting from retryCount 0, the first five hits raise it to 1 through 5 and
            // re-run each time, and the sixth hit (6 > 5) stops with MSL_RETRIES_EXCEEDED.
            val errorStatus: NetflixStatus? = if (MslErrorUtils.hasCode(e.error, 207003)) {
                Log.debug(EventContext.decode(""), EventContext.decode(""))
                if (++retryCount > 5) {
                    Log.warn(EventContext.decode(""), "${EventContext.decode("")}$retryCount${EventContext.decode("")}")
                    CommonStatus.MSL_RETRIES_EXCEEDED
                } else {
                    return initialize()
                }
            } else {
                // mapErrorResult gets the first chance, then the reporter's generic mapping. If
                // both return null, the exception is dropped and setup carries on to the success
                // path below.
                mapErrorResult(e) ?: errorReporter.mapError(e)
            }
            if (errorStatus != null) {
                logErrorEvent(errorStatus, NetflixPlatformProvider.gamePlaySessionId, e)
                Log.debug(EventContext.decode(""), EventContext.decode(""))
                Log.debug(EventContext.decode(""), EventContext.decode(""))
                initCompleted(errorStatus)
                return
            }
        } catch (err: Throwable) {
            // Any error that is not an MSL error exception always ends initialization with
            // whatever status the reporter maps it to.
            val errorStatus = errorReporter.mapError(err)
            Log.debug(EventContext.decode(""), err, EventContext.decode("") + errorStatus.statusCode)
            logErrorEvent(errorStatus, NetflixPlatformProvider.gamePlaySessionId, err)
            Log.debug(EventContext.decode(""), EventContext.decode(""))
            initCompleted(errorStatus)
            return
        }

        // The cooldown is cleared only when a session exists and sync raised no mapped error.
        ErrorReporter.cooldownTracker.clearCooldown(appContext)

        val result = CommonStatus.OK
        Log.debug(EventContext.decode(""), EventContext.decode(""))
        initCompleted(result)
    }

    /** Sends the initial request directly when the store is empty, otherwise in the background. */
    @Throws(MslException::class)
    fun ensureSynced() {
        // With no session tokens cached, the first request runs inline and blocking, so its
        // MslException reaches initialize and can fail setup. With tokens present, the request is
        // posted to the main thread and its errors are only logged.
        if (session.entityCache.sessionTokens.isEmpty()) {
            Log.debug(EventContext.decode(""), EventContext.decode(""))
            sendRequest(null, null, true)
        } else {
            Log.debug(EventContext.decode(""), EventContext.decode(""))
            launch {
                mainHandler.post(retryTask)
            }
        }
    }

    /**
     * Moves the user-auth entry stored under oldName to newName and saves the store. Remove, put
     * and save all happen under the store's lock, so no other holder of that lock sees the entry
     * missing from both keys. A missing entry throws ENTRY_NOT_FOUND and leaves the store
     * unchanged.
     */
    @Throws(MslException::class)
    fun renameEntry(newName: String) {
        val oldName = EventContext.decode("")
        val store = session.entityCache
        synchronized(store) {
            if (newName == null) {
                throw MslException(MslErrorCode.INVALID_NAME, EventContext.decode(""))
            }
            val entry = store.userAuthData.remove(oldName)
                ?: throw MslException(MslErrorCode.ENTRY_NOT_FOUND, EventContext.decode("") + oldName)
            store.userAuthData[newName] = entry
            store.saveStore()
        }
    }

    /**
     * Returns the decoded payload, or null when the response has none. When blocking is true,
     * follow-up sends happen by recursion on this thread; when false, they are posted to the main
     * handler.
     */
    @Throws(MslException::class)
    fun sendRequest(
        authToken: String?,
        data: ByteArray?,
        blocking: Boolean
    ): ByteArray? {
        val request = if (data != null) {
            Log.debug(EventContext.decode(""), EventContext.decode(""))
            session.buildMessageHeaders(data)
        } else {
            Log.debug(EventContext.decode(""), EventContext.decode(""))
            session.buildMessageHeaders(null)
        }
        Log.debug(
            EventContext.decode(""),
            "${EventContext.decode("")}$authToken${EventContext.decode("")}$request"
        )
        // Uses the monotonic clock, so the round-trip time measured below is not affected by
        // changes to the wall clock.
        val now = SystemClock.elapsedRealtime()

        // Up to four attempts; the last failure is reported to the session and rethrown.
        val response = run {
            // The two loops differ only in whether authToken goes to the sender. An empty token
            // uses the form without a token.
            if (StringUtils.isEmpty(authToken)) {
                for (attempt in 0 until 4) {
                    // Called before every attempt, including attempt 0, so the session controls
                    // any delay between tries.
                    session.waitBeforeRetry(attempt)
                    val sender = MslRequestSender(session)
                    try {
                        return@run sender.send(request, emptyList<Any>())
                    } catch (e: Throwable) {
                        // Failures on attempts 0 to 2 are swallowed and retried. The fourth
                        // failure is reported with the count 4 and rethrown to the caller.
                        if (attempt == 3) {
                            session.reportError(attempt + 1, e)
                            throw e
                        }
                    }
                }
                // Reached only if the loop ends without returning or throwing. The rethrow on
                // attempt 3 prevents that.
                throw IllegalStateException(EventContext.decode(""))
            }
            for (attempt in 0 until 4) {
                session.waitBeforeRetry(attempt)
                val sender = MslRequestSender(session)
                try {
                    return@run sender.send(authToken, request, emptyList<Any>())
                } catch (e: Throwable) {
                    if (attempt == 3) {
                        session.reportError(attempt + 1, e)
                        throw e
                    }
                }
            }
            throw IllegalStateException(EventContext.decode(""))
        }
        // The round trip in milliseconds, spent on the four-attempt block. It is used below to
        // correct the server time.
        val elapsedRealtime = SystemClock.elapsedRealtime() - now

        Log.debug(EventContext.decode(""), "${EventContext.decode("")}$elapsedRealtime${EventContext.decode("")}")
        Log.info(EventContext.decode(""), "${EventContext.decode("")}$response")

        // If the nested object has a code field, that code is logged (0 if it can't be read as an
        // int) and there is no payload. Otherwise its string field is Base64-decoded, and a
        // missing string or a failed decode gives null instead of an exception.
        val payload: ByteArray? = if (response.map.containsKey(EventContext.decode(""))) {
            val result = response.getJson(EventContext.decode(""))
            if (result.map.containsKey(EventContext.decode(""))) {
                val codeKey = EventContext.decode("")
                val code = try {
                    result.getInt(codeKey)
                } catch (e: Exception) {
                    0
                }
                Log.info(EventContext.decode(""), EventContext.decode(""), code)
                null
            } else {
                val encoded = result.optString(EventContext.decode(""), null)
                if (encoded == null) {
                    Log.warn(EventContext.decode(""), EventContext.decode(""))
                    null
                } else {
                    Log.debug(EventContext.decode(""), EventContext.decode(""), encoded)
                    try {
                        Base64Util.decode(encoded)
                    } catch (e: Throwable) {
                        Log.error(EventContext.decode(""), e, EventContext.decode(""))
                        null
                    }
                }
            }
        } else {
            null
        }

        // A retry field schedules another send and returns early, skipping the error and
        // server-time handling. Once retryCount goes past 5, the retry is logged and ignored, and
        // processing falls through.
        if (response.map.containsKey(EventContext.decode(""))) {
            if (++retryCount <= 5) {
                val retryData = response.getJson(EventContext.decode(""))
                val secondsKey = EventContext.decode("")
                val seconds = try {
                    retryData.getInt(secondsKey)
                } catch (e: Exception) {
                    -1
                }
                // Example: 3 seconds gives 3000 ms and a delayed post. An unreadable value becomes
                // -1, which gives -1000 ms, so the else branch posts immediately.
                val delayMs = seconds * 1000
                if (blocking) {
                    Log.debug(EventContext.decode(""), EventContext.decode(""))
                    // The blocking resend's result is discarded, and this call still returns its
                    // own payload.
                    sendRequest(null, null, true)
                } else if (delayMs > 0) {
                    Log.debug(EventContext.decode(""), EventContext.decode(""), delayMs)
                    launch {
                        mainHandler.postDelayed(retryTask, delayMs.toLong())
                    }
                } else {
                    Log.verbose(EventContext.decode(""), EventContext.decode(""))
                    launch {
                        mainHandler.post(retryTask)
                    }
                }
                Log.verbose(EventContext.decode(""), EventContext.decode(""))
                return payload
            }
            Log.info(EventContext.decode(""), EventContext.decode(""), 5, retryCount)
        }

        // Error code 2 backs off and resends, code 7 resends with the token it supplies, and code
        // 13 is accepted with no action. Any other code, a missing code, or a branch that gives up
        // leaves handled false, which throws UNEXPECTED_RESPONSE.
        if (response.map.containsKey(EventContext.decode(""))) {
            val error = response.getJson(EventContext.decode(""))!!
            // true when the error code was handled and no exception is thrown
            val handled = run handling@{
                if (error.map.containsKey(EventContext.decode(""))) {
                    when (error.getInt(EventContext.decode(""))) {
                        2 -> {
                            val reason = EventContext.decode("")
                            Log.debug(EventContext.decode(""), EventContext.decode(""))
                            // Retrying continues only while the time since the policy's start, in
                            // milliseconds, is within maxElapsedTimeMillis.
                            if (++retryCount <= 5) {
                                val canRetry =
                                    (System.nanoTime() - backoffPolicy.startTimeNanos) / 1000000L <= backoffPolicy.maxElapsedTimeMillis
                                Log.debug(EventContext.decode(""), "${EventContext.decode("")}$canRetry")
                                if (canRetry) {
                                    val policy = backoffPolicy
                                    val withinLimit =
                                        (System.nanoTime() - policy.startTimeNanos) / 1000000L <= policy.maxElapsedTimeMillis
                                    Log.debug(EventContext.decode(""), "${EventContext.decode("")}$withinLimit")
                                    val backoffMs: Long
                                    if (!withinLimit) {
                                        backoffMs = -1L
                                    } else {
                                        // Randomized interval around the current one, then grow the interval up to the maximum.
                                        val randomization = policy.randomizationFactor
                                        val random = Math.random()
                                        val current = policy.currentIntervalMillis
                                        // Example: current 1000 and factor 0.5 give delta 500 and
                                        // min 500. The value is (1000+500-500+1) times a random
                                        // number in [0,1), plus 500, which after truncation falls
                                        // between 500 and 1500.
                                        val interval = if (randomization <= 0.0) {
                                            current
                                        } else {
                                            val currentValue = current.toDouble()
                                            val delta = randomization * currentValue
                                            val min = currentValue - delta
                                            ((currentValue + delta - min + 1.0) * random + min).toInt()
                                        }
                                        val currentValue = current.toDouble()
                                        val maxInterval = policy.maxIntervalMillis
                                        val multiplier = policy.multiplier
                                        // Testing against max/multiplier means current×multiplier
                                        // can never go above the maximum. Example: with multiplier
                                        // 1.5 and max 60000, 1000 grows to 1500, while anything at
                                        // 40000 or more jumps straight to 60000.
                                        if (currentValue >= maxInterval / multiplier) {
                                            policy.currentIntervalMillis = maxInterval
                                        } else {
                                            policy.currentIntervalMillis = (currentValue * multiplier).toInt()
                                        }
                                        Log.debug(
                                            EventContext.decode(""),
                                            "${EventContext.decode("")}${policy.currentIntervalMillis / 1000}"
                                        )
                                        Log.debug(EventContext.decode(""), "${EventContext.decode("")}${interval / 1000}")
                                        backoffMs = interval.toLong()
                                    }
                                    Log.info(EventContext.decode(""), EventContext.decode(""), retryCount, 5, backoffMs, reason)
                                    // In non-blocking mode, retryTask is posted after the
                                    // randomized delay.
                                    if (!blocking) {
                                        launch {
                                            mainHandler.postDelayed(retryTask, backoffMs)
                                        }
                                        return@handling true
                                    }
                                    // In blocking mode, the resend runs at once without waiting
                                    // for the backoff and in non-blocking mode. If it fails, the
                                    // error is logged and the branch leaves handled false.
                                    try {
                                        sendRequest(null, null, false)
                                        return@handling true
                                    } catch (e: Throwable) {
                                        Log.error(
                                            EventContext.decode(""),
                                            e,
                                            "${EventContext.decode("")}$retryCount${EventContext.decode("")}"
                                        )
                                    }
                                } else {
                                    Log.warn(
                                        EventContext.decode(""),
                                        "${EventContext.decode("")}$retryCount${EventContext.decode("")}"
                                    )
                                }
                            } else {
                                Log.warn(
                                    EventContext.decode(""),
                                    "${EventContext.decode("")}$retryCount${EventContext.decode("")}"
                                )
                            }
                        }
                        // The token comes from the error object and must pass TokenValidator. A
                        // missing or invalid token leaves the error unhandled.
                        7 -> {
                            Log.debug(EventContext.decode(""), EventContext.decode(""))
                            if (error.map.containsKey(EventContext.decode(""))) {
                                val token = error.getString(EventContext.decode(""))
                                if (TokenValidator.isValid(token)) {
                                    // A blocking resend with the token rethrows its failure to the
                                    // caller. The non-blocking path posts the resend and only logs
                                    // errors.
                                    if (blocking) {
                                        try {
                                            sendRequest(token, null, true)
                                            return@handling true
                                        } catch (e: Throwable) {
                                            Log.error(
                                                EventContext.decode(""),
                                                e,
                                                "${EventContext.decode("")}$token${EventContext.decode("")}"
                                            )
                                            throw e
                                        }
                                    }
                                    launch {
                                        mainHandler.post {
                                            try {
                                                sendRequest(token, null, false)
                                            } catch (e: Throwable) {
                                                Log.error(EventContext.decode(""), e, EventContext.decode(""))
                                            }
                                        }
                                    }
                                    return@handling true
                                }
                                Log.warn(EventContext.decode(""), "${EventContext.decode("")}$token${EventContext.decode("")}")
                            } else {
                                Log.warn(EventContext.decode(""), EventContext.decode(""))
                            }
                        }
                        // Code 13 counts as handled: no exception and no resend.
                        13 -> {
                            Log.debug(EventContext.decode(""), EventContext.decode(""))
                            return@handling true
                        }
                    }
                } else {
                    Log.verbose(EventContext.decode(""), EventContext.decode(""))
                }
                false
            }
            // Logged at fatal level, and the whole error object is formatted into the exception
            // message.
            if (!handled) {
                Log.fatal(EventContext.decode(""), EventContext.decode(""), error)
                throw MslException(MslErrorCode.UNEXPECTED_RESPONSE, String.format(EventContext.decode(""), error))
            }
        } else if (!response.map.containsKey(EventContext.decode(""))) {
            // An answer with neither a retry nor an error ends the run of retries.
            retryCount = 0
        }

        // Server time is corrected by half the round trip.
        if (response.map.containsKey(EventContext.decode(""))) {
            // Example: a round trip of 400 ms and a server value of 100 seconds give serverTimeMs
            // 100200. The local wall-clock time is taken right after, and both are saved to
            // preferences.
            val serverTimeSeconds = response.getLong(EventContext.decode(""))
            Log.debug(
                EventContext.decode(""),
                "${EventContext.decode("")}$serverTimeSeconds${EventContext.decode("")}$elapsedRealtime"
            )
            val context = appContext
            ServerTimeUtils.serverTimeMs = elapsedRealtime / 2 + serverTimeSeconds * 1000
            ServerTimeUtils.localTimeMs = System.currentTimeMillis()
            PreferenceUtils.putLong(context, EventContext.decode(""), ServerTimeUtils.serverTimeMs)
            PreferenceUtils.putLong(context, EventContext.decode(""), ServerTimeUtils.localTimeMs)
            if (Log.isDebugEnabled) {
                Log.debug(
                    EventContext.decode(""),
                    EventContext.decode(""),
                    ServerTimeUtils.localTimeMs,
                    ServerTimeUtils.serverTimeMs
                )
            }
        }

        return payload
    }

    /** Maps known MSL error codes to a status and reports them; returns null for other codes. */
    fun mapErrorResult(e: MslErrorException): AgentErrorCode? {
        val error = e.error
        // Checked in order: 207007 wins over every other code, then 204042 or 207014, then 207004.
        // 207007 is reported without the exception.
        if (MslErrorUtils.hasCode(error, 207007)) {
            Log.debug(EventContext.decode(""), EventContext.decode(""))
            errorReporter.reportError(StatusCode.MSL_ERROR_207007, null)
            return CommonStatus.MSL_ERROR_207007
        }
        // 204042 and 207014 both lead to the 204042 status and report below. Only when neither is
        // present is 207004 checked, and null is returned if that is absent too.
        if (!MslErrorUtils.hasCode(error, 204042) && !MslErrorUtils.hasCode(error, 207014)) {
            if (MslErrorUtils.hasCode(error, 207004)) {
                Log.debug(EventContext.decode(""), EventContext.decode(""))
                errorReporter.reportError(StatusCode.MSL_ERROR_207004, e)
                return CommonStatus.MSL_ERROR_207004
            }
            return null
        }
        Log.debug(EventContext.decode(""), EventContext.decode(""))
        errorReporter.reportError(StatusCode.MSL_ERROR_204042, e)
        return CommonStatus.MSL_ERROR_204042
    }

    /**
     * Casts status to the aliased status type, so a Status of any other class throws
     * ClassCastException. Sends one error event of type drm carrying the code value, the code name
     * and the throwable's stack trace, with errorSource as its source.
     */
    fun logErrorEvent(status: Status, errorSource: String?, throwable: Throwable?) {
        val netflixStatus = status as NetflixStatus
        Logger.INSTANCE.logEvent(
            ErrorOccurred(
                null,
                ErrorType.drm,
                ErrorDetails(
                    netflixStatus.statusCode.value.toString(),
                    netflixStatus.statusCode.name,
                    null,
                    Log.getStackTraceString(throwable),
                    null
                ),
                errorSource
            )
        )
    }

    /**
     * Each agent gets a default-constructed BackoffPolicy through this factory, used when its
     * field is initialized.
     */
    companion object {
        private fun createBackoffPolicy(): BackoffPolicy = BackoffPolicy()
    }
}
