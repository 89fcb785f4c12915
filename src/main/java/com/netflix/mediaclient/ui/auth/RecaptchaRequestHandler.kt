/*
 * Runs one reCAPTCHA request on behalf of a ComponentActivity and reports a RecaptchaResponse to
 * the caller. execute checks device support and asks the UserAgent for login configuration;
 * startRecaptchaWithConfig then arms a timeout on the shared handler and initialises the Recaptcha
 * client with the site key; onHandleReady runs the action, and its result reaches
 * handleTokenResult. Every failure, including the timeout, goes through finishWithStatus. Both
 * finishing methods cancel the timer, clear pendingCallback and post the response to the handler.
 * The instance observes the activity lifecycle so that the handle can be closed on destroy.
 */
package com.netflix.mediaclient.ui.auth

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.gms.recaptcha.RecaptchaResultData
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.util.ZenvaDexCompanion
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import app.activity.AgentRegistry
import app.activity.StatusCodeError2

class RecaptchaRequestHandler(
    val activity: ComponentActivity,
    var caller: RecaptchaManager.RecaptchaResponseCallback
) : LifecycleObserver {
    /**
     * Stays null until init succeeds; onDestroy closes it only when it is set.
     */
    var recaptchaHandle: RecaptchaHandle? = null
    /**
     * Cleared by whichever finishing method runs first, so a later finish posts to a null callback
     * and the caller keeps the first outcome.
     */
    var pendingCallback: RecaptchaManager.RecaptchaResponseCallback? = caller
    /**
     * Set only once the timer is posted, so finishes that happen earlier skip removeCallbacks.
     */
    var timeoutRunnable: TimeoutRunnable? = null

    init {
        // Registered at construction, so onDestroy runs even when execute never reaches init.
        this.activity.lifecycle.addObserver(this)
    }

    /**
     * Set up and perform Recaptcha.
     */
    private fun startRecaptchaWithConfig(result: NgpLoginConfigurationQuery.Data) {
        // Repeated here because the configuration arrives asynchronously, and the activity may
        // have finished since execute checked it.
        if (activity.isFinishing || activity.isDestroyed) {
            finishWithStatus(StatusCodeError2(StatusCode.RECAPTCHA_ACTIVITY_INVALID), -1)
            return
        }
        val configuration = result.configuration
        val recaptchaConfig = configuration?.recaptcha
        val siteKey = recaptchaConfig?.siteKey
        val startTime = System.currentTimeMillis()
        // The timeout is clamped to 1000..3000 ms, defaulting to 3000 without config. For example,
        // 500 gives 1000, 2000 stays 2000 and 5000 gives 3000.
        val timeoutMillis = if (recaptchaConfig == null) {
            3000
        } else {
            when (val timeout = recaptchaConfig.timeout) {
                in Int.MIN_VALUE..999 -> 1000
                in 1000..3000 -> timeout
                else -> 3000
            }
        }
        // Checked before the timer is posted, so this early return leaves nothing to cancel.
        if (siteKey == null) {
            finishWithStatus(StatusCodeError2(StatusCode.RECAPTCHA_SITE_KEY_MISSING), -1)
            return
        }

        // Start a timer in case of an indefinite hang in the init and execute calls:
        val runnable = TimeoutRunnable(timeoutMillis)
        timeoutRunnable = runnable
        // Posted before init so that a hang in either init or execute ends in RECAPTCHA_TIMEOUT,
        // reported with the clamped timeout as its responseTime.
        ZenvaDexCompanion.handler.postDelayed(
            runnable,
            timeoutMillis.toLong()
        )

        Log.d(logTag, "${RecaptchaManager.decodeString("")}$siteKey")
        // startTime is taken before init, so the reported response time covers both init and
        // execute.
        Recaptcha.getClient(activity).init(siteKey)
            .addOnSuccessListener { handle ->
                onHandleReady(this, startTime, handle)
            }.addOnFailureListener {
                onInitFailure(this, it)
            }
    }

    /**
     * Releases the Recaptcha handle held from a successful init when the observed activity is
     * destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d(logTag, "${RecaptchaManager.decodeString("")}$recaptchaHandle")
        recaptchaHandle?.let {
            Recaptcha.getClient(activity).close(it)
        }
    }

    /**
     * Builds a failure response whose error field is the numeric status code as text and whose
     * token is null. It then logs an identity ErrorOccurred event and posts the response.
     */
    private fun finishWithStatus(status: Status, responseTime: Int) {
        timeoutRunnable?.let { ZenvaDexCompanion.handler.removeCallbacks(it) }
        val response = RecaptchaManager.RecaptchaResponse(
            token = null,
            error = status.statusCode.value.toString(),
            responseTime = responseTime,
            status = status
        )
        Log.d(logTag, "${RecaptchaManager.decodeString("")}${pendingCallback} $response")

        Logger.logEvent(
            ErrorOccurred(
                null,
                ErrorType.identity, ErrorDetails(
                    status.statusCode.value.toString(),
                    status.statusCode.name,
                    null,
                    null,
                    null
                ),
                NetflixPlatformProvider.gamePlaySessionId
            )
        )

        // The callback is copied and cleared before posting, so the posted lambda holds the only
        // reference.
        val cb = pendingCallback
        pendingCallback = null
        ZenvaDexCompanion.handler.post { cb?.onRecaptchaResponse(response) }
    }

    /**
     * Fires once after the clamped timeout unless a finishing method removed it first.
     */
    inner class TimeoutRunnable(val timeout: Int) : Runnable {
        override fun run() {
            finishWithStatus(StatusCodeError2(StatusCode.RECAPTCHA_TIMEOUT), timeout)
        }
    }

    /**
     * Success path: it cancels the timer and reports elapsed milliseconds, narrowed from Long to
     * Int, along with the token and SUCCESS status.
     */
    private fun handleTokenResult(startTime: Long, data: RecaptchaResultData) {
        timeoutRunnable?.let { ZenvaDexCompanion.handler.removeCallbacks(it) }
        val responseTime = System.currentTimeMillis() - startTime
        val response = RecaptchaManager.RecaptchaResponse(
            token = data.tokenResult,
            error = null,
            responseTime = responseTime.toInt(),
            status = AgentRegistry.SUCCESS
        )
        Log.d(logTag, "${RecaptchaManager.decodeString("")}${pendingCallback} ${response}")

        val cb = pendingCallback
        pendingCallback = null
        ZenvaDexCompanion.handler.post {
            deliverResponseToCallback(cb, response)
        }
    }

    /**
     * Entry point. It checks support first, then the UserAgent, and only then fetches
     * configuration. Each early failure reports with responseTime -1.
     */
    fun execute() {
        val enabledStatus = RecaptchaRequestHandler.canDoRecaptcha(activity)
        Log.d(logTag, "${RecaptchaManager.decodeString("")}$enabledStatus")
        if (enabledStatus.value < 0) {
            finishWithStatus(StatusCodeError2(enabledStatus), -1)
            return
        }
        val platform = NetflixPlatformProvider.netflixPlatform
        // A missing platform, agent provider or UserAgent all leave ua null.
        val ua = platform?.agentProvider()?.findAgent(UserAgent::class.java) as UserAgent?
        if (ua == null) {
            finishWithStatus(StatusCodeError2(StatusCode.USER_AGENT_UNAVAILABLE), -1)
            return
        }
        // Asynchronous, so the reCAPTCHA setup continues in startRecaptchaWithConfig or ends in
        // finishWithStatus with the returned status.
        ua.getNgpLoginConfiguration(object : UserAgent.NgpLoginConfigCallback {
            override fun onLoginConfigSuccess(result: NgpLoginConfigurationQuery.Data) {
                startRecaptchaWithConfig(result)
            }

            override fun onLoginConfigFail(status: Status) {
                finishWithStatus(status, -1)
            }

        })
    }

    companion object {
        val logTag: String = RecaptchaManager.decodeString("")

        /**
         * Compared with the Play Services long version code; for example, a version code of
         * 20200524 yields RECAPTCHA_PLAY_SERVICES_OUTDATED.
         */
        const val MIN_RECAPTCHA_V3_VERSION = 20200525

        lateinit var logVersionSuffix: String
        lateinit var activityParamName: String
        lateinit var packageNameForQuery: String
        lateinit var logPrefix: String

        init {
            initStrings(false)
        }

        /**
         * With reinit true, the nested call assigns all four fields and they are then assigned
         * again; the companion's init calls it once with false.
         */
        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            logVersionSuffix = RecaptchaManager.decodeString("")
            activityParamName = RecaptchaManager.decodeString("")
            packageNameForQuery = RecaptchaManager.decodeString("")
            logPrefix = RecaptchaManager.decodeString("")
        }

        /**
         * Check if system contains component required to perform recaptcha.
         *
         * @return [StatusCode.OK] if system contains [com.google.android.gms.recaptcha.Recaptcha]
         * component required to perform recaptcha. Otherwise, error code is returned.
         */
        fun canDoRecaptcha(activity: Activity): StatusCode {
            // Checks run in order: activity state, then package presence and version, then Play
            // Services availability. The first failure is returned.
            if (activity.isFinishing || activity.isDestroyed) {
                return StatusCode.RECAPTCHA_ACTIVITY_INVALID
            }

            // Check the version of Play Services and ensure that it's a reasonably recent version
            // which supports v3 of Recaptcha.
            try {
                val packageManager = activity.getPackageManager()
                val packageInfo =
                    packageManager?.getPackageInfo(packageNameForQuery, 0)
                // A null package manager also ends here, because the safe call leaves packageInfo
                // null.
                if (packageInfo == null) {
                    return StatusCode.RECAPTCHA_PLAY_SERVICES_MISSING
                }
                Log.d(logTag,
                    logPrefix + PackageInfoCompat.getLongVersionCode(packageInfo)
                        .toString() + logVersionSuffix
                )
                if (PackageInfoCompat.getLongVersionCode(packageInfo) < MIN_RECAPTCHA_V3_VERSION) {
                    return StatusCode.RECAPTCHA_PLAY_SERVICES_OUTDATED
                }
            } catch (e: PackageManager.NameNotFoundException) {
                return StatusCode.RECAPTCHA_PLAY_SERVICES_MISSING
            }

            // Only SUCCESS maps to OK; SERVICE_UPDATING has its own code, and every other result
            // maps to UNAVAILABLE.
            val status =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
            return when (status) {
                ConnectionResult.SUCCESS -> StatusCode.OK
                ConnectionResult.SERVICE_UPDATING -> StatusCode.RECAPTCHA_PLAY_SERVICES_UPDATING
                else -> StatusCode.RECAPTCHA_PLAY_SERVICES_UNAVAILABLE
            }
        }

        private fun deliverResponseToCallback(
            cb: RecaptchaManager.RecaptchaResponseCallback?,
            response: RecaptchaManager.RecaptchaResponse
        ) {
            cb?.onRecaptchaResponse(response)
        }

        private fun onHandleReady(h: RecaptchaRequestHandler, startTime: Long, handle: RecaptchaHandle) {
            h.recaptchaHandle = handle
            Log.d(logTag, RecaptchaManager.decodeString("")
            )
            // Runs the action on the handle stored above; success goes to handleTokenResult via
            // onResultReady, and failure goes to finishWithStatus with the elapsed time.
            Recaptcha.getClient(h.activity).execute(handle, RecaptchaAction(RecaptchaManager.decodeString("")))
                .addOnSuccessListener {
                    onResultReady(h, startTime, it)
                }.addOnFailureListener {
                    onExecuteFailure(startTime, h, it)
                }
        }

        private fun onResultReady(h: RecaptchaRequestHandler, startTime: Long, data: RecaptchaResultData?) {
            Log.d(logTag, RecaptchaManager.decodeString("")
            )
            h.handleTokenResult(startTime, data!!)
        }

        /**
         * Unlike init failure, this reports the time elapsed since startTime, because init already
         * completed.
         */
        private fun onExecuteFailure(startTime: Long, h: RecaptchaRequestHandler, e: Exception) {
            h.finishWithStatus(StatusCodeError2(StatusCode.RECAPTCHA_EXECUTE_FAILED), (System.currentTimeMillis() - startTime).toInt())
        }

        /**
         * Reports -1 because no response time is measured when init fails.
         */
        private fun onInitFailure(h: RecaptchaRequestHandler, e: Exception) {
            h.finishWithStatus(StatusCodeError2(StatusCode.RECAPTCHA_INIT_FAILED), -1)
        }
    }
}
