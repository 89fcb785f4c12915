/*
 * Hosts SdkErrorFragment in its container and hands it the intent's extras as arguments. onCreate
 * first stores the status code from those extras in preferences, where getLastErrorCodeValue reads
 * it back. The fragment's actions come back through its listener and go on to the base activity's
 * own actions. startSdkErrorActivity builds the extras with the fragment's own newInstance, so
 * both sides agree on the keys.
 */
package com.netflix.mediaclient.ui.errors

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.cl.model.AppView
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.nfgsdk.R

/**
 * The screen that shows an error of the SDK ([SdkErrorFragment]) with the actions it offers. The
 * status code it was started with is kept as the last error, which a re-created screen shows.
 */
class SdkErrorActivity : SdkBaseActivity(), SdkErrorFragment.Listener {
    override val netflixActivityName: NetflixActivityStateManager.NetflixActivityName
        get() = NetflixActivityStateManager.NetflixActivityName.SdkErrorActivity

    /**
     * Leaving this screen ends the UI flow that started it.
     */
    override val netflixActivityResult: NetflixActivityResult
        get() = NetflixActivityResult.EndUiFlow

    override val uiScreen: AppView
        get() = AppView.errorDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without extras an empty bundle is used, so the fragment still gets arguments.
        val extras = intent.extras ?: Bundle()
        // Stored only when the code is present; otherwise the value kept from before stays.
        if (extras.containsKey(SdkErrorFragment.keyStatusCode)) {
            // The int code is widened to a long for storage and narrowed back to an int by
            // getLastErrorCodeValue.
            PreferenceReader.putLong(this, lastErrorCodeKey, extras.getInt(SdkErrorFragment.keyStatusCode).toLong())
        }
        setContentView(R.layout.sdk_error_activity)
        // Only on first creation: after a re-creation the fragment manager restores the fragment
        // itself, and replacing it would reset its state.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, SdkErrorFragment().apply { arguments = extras }, SdkErrorFragment.TAG)
                .commitNow()
        }
    }

    override fun onKillApp(reason: String) {
        killApp(reason)
    }

    override fun onFindMoreNetflixGames(reason: String) {
        openFindMoreNetflixGames(reason)
    }

    override fun onGoPlayStoreAndRetry() {
        goPlayStoreAndCheckAuth(decodeString(""))
    }

    /**
     * A retry runs the access check again.
     */
    override fun onRetry() {
        doCheckAuth()
    }

    override fun onFinish() {
        finish()
    }

    companion object {
        private val lastErrorCodeKey: String = decodeString("")

        @JvmStatic
        fun decodeString(s: String): String = s

        /** Starts the screen for [status], from the app's [context], under the session [netflixActivitySessionKey]. */
        @JvmStatic
        fun startSdkErrorActivity(context: Context, status: Status, netflixActivitySessionKey: String) {
            val intent = Intent(context, SdkErrorActivity::class.java).apply {
                // The fragment built here only supplies its arguments bundle; the activity creates
                // its own fragment from those extras.
                putExtras(SdkErrorFragment.newInstance(status).requireArguments())
                NetflixActivity.addNetflixActivitySessionKey(this, netflixActivitySessionKey)
                // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP closes
                // activities above a running copy of it in the task.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }

        /** The status code of the last error that this screen was started with. */
        @JvmStatic
        fun getLastErrorCodeValue(context: Context): Int {
            // With no code stored yet the result is INTERNAL_ERROR's value.
            return PreferenceReader.getLong(context, lastErrorCodeKey, StatusCode.INTERNAL_ERROR.value.toLong()).toInt()
        }
    }
}
