/*
 * Shows one external web page in an embedded WebView, opened through the companion's
 * startActivity, which checks the URL and packs it, an app-view ordinal and a bundle of device and
 * session extras into an intent. onCreate inflates and binds the layout, onStart loads the
 * intent's URL once, and onNewIntent reloads in place. ExternalWebViewClient reports load errors
 * and render outcomes back to the activity, flips the screen to the WebView when a page finishes,
 * and rewrites intercepted navigations to carry the intent's bundle as query parameters. History
 * is cleared lazily: a pending flag set before a load is acted on in onPageFinished once the
 * original URL changes.
 */
package com.netflix.mediaclient.ui.web_view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBindings

import com.netflix.cl.model.AppView
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixActivityResult
import com.netflix.mediaclient.ui.NetflixActivityStateManager
import com.netflix.mediaclient.ui.SdkBaseActivity
import com.netflix.mediaclient.ui.widget.SafeViewFlipper
import com.netflix.mediaclient.util.DeviceInfo
import com.netflix.mediaclient.util.DeviceUtils
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.mediaclient.util.UrlBuilder
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.databinding.ExternalWebBinding
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason

import app.session2.AbstractSession

import app.agent2.UncaughtErrorLogger

/**
 * This activity is primarily responsible for showing external web pages.
 */
open class ExternalLinkActivity : SdkBaseActivity() {
    /**
     * Assigned only in onCreate after all four child views are found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ExternalWebBinding

    /**
     * Null until loadUrl runs. onStart treats a non-null client as proof a page was already
     * loaded, and onNewIntent's history clear is skipped while it is null.
     */
    var webViewClient: ExternalWebViewClient? = null
    /**
     * Mirrors which flipper child is showing so setWebViewVisibility can skip redundant flips;
     * false means the flipper's initial child.
     */
    private var webViewVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Enables remote debugging of WebView contents for the whole process, and only when
        // DeviceUtils.isProviderEnabled returns true.
        if (DeviceUtils.isProviderEnabled(this)) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Inflated with no parent; each required child is then looked up in turn, and id always
        // holds the last one looked up so the failure path can name it.
        val view = layoutInflater.inflate(R.layout.external_web, null, false)
        var id = R.id.centered_logo
        if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
            /** A [LinearLayout] which is the root element for the layout "external_web.xml" that is inflated */
            val root = view as LinearLayout
            id = R.id.externalWebView
            val externalWebView = ViewBindings.findChildViewById<WebView>(view, id)
            if (externalWebView != null) {
                id = R.id.flipper
                val flipper = ViewBindings.findChildViewById<SafeViewFlipper>(view, id)
                if (flipper != null) {
                    id = R.id.web_toolbar
                    val webToolbar = ViewBindings.findChildViewById<Toolbar>(view, id)
                    if (webToolbar != null) {
                        binding = ExternalWebBinding(root, externalWebView, flipper, webToolbar)
                        setContentView(binding.root)

                        // Calls super.onBackPressed directly, bypassing the override below, so the
                        // toolbar arrow closes the screen instead of stepping back through web
                        // history.
                        binding.webToolbar.setNavigationOnClickListener { super.onBackPressed() }
                        // Returning here is the only way to skip the throw below.
                        return
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("" + resourceName)
    }

    override val netflixActivityName: NetflixActivityStateManager.NetflixActivityName =
        NetflixActivityStateManager.NetflixActivityName.ExternalLinkActivity
    override val netflixActivityResult: NetflixActivityResult get() = NetflixActivityResult.EndUiFlow

    override val uiScreen: AppView get() {
        // The app view arrives as an ordinal; -1 (extra absent) or any out-of-range value falls
        // back to AppView.webView through getOrNull, while for example 2 maps to
        // AppView.values()[2].
        val id: Int = intent.getIntExtra(appViewParamName, -1)
        return AppView.values().getOrNull(id) ?: AppView.webView
    }

    /**
     * Creates fresh chrome and view clients on each call, marks history for clearing and then
     * starts the load; in this file it is reached only from onStart when no client exists yet.
     */
    fun loadUrl(url: String) {
        val settings: WebSettings = binding.externalWebView.settings

        UrlBuilder.configureSettings(settings)

        binding.externalWebView.webChromeClient = ExternalWebClient()
        webViewClient = ExternalWebViewClient(this).also {
            binding.externalWebView.webViewClient = it
            // This only sets the client's pending flag; the history is actually cleared in
            // onPageFinished once the new page's original URL differs from the last one.
            it.clearHistory()
        }

        // Keeps focus on the WebView on press and release; the listener returns false, so the
        // WebView still handles the touch itself.
        binding.externalWebView.setOnTouchListener { v, event -> requestFocusOnTouch(v, event) }

        StringBuilder(urlExtraKey).append(url).toString().let {
            Log.d(deviceKey, it)
            binding.externalWebView.loadUrl(url)
        }
    }

    /**
     * Goes back in the WebView's history when possible; otherwise falls back to the default
     * back behaviour of the Activity.
     */
    override fun onBackPressed(): Unit =
        if (!binding.externalWebView.canGoBackOrForward(-1)) {
            // canGoBackOrForward(-1) is true only when there is a previous history entry, so the
            // Activity closes only once the web history is exhausted.
            super.onBackPressed()
        } else {
            binding.externalWebView.goBack()
        }


    /**
     * setIntent is not called, so shouldOverrideUrlLoading and uiScreen keep reading the extras of
     * the intent that first started the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        Log.f(networkKey, sdkVersionKey)
        val url: String? = intent.getStringExtra(urlExtraKey)

        // A missing URL is ignored silently; a non-network URL is logged and ignored, leaving the
        // current page in place.
        if (url != null) {
            if (!URLUtil.isNetworkUrl(url)) {
                StringBuilder(invalidUrlPrefix).append(url).append(invalidUrlSuffix).toString().let {
                    Log.c(clientIdKey, it)
                }
                return
            }
            // Flips back to the non-web child until the new page finishes, and marks history for
            // clearing so the new page becomes the start of back navigation.
            setWebViewVisibility(false)
            webViewClient?.clearHistory()
            binding.externalWebView.loadUrl(url)
        }
    }

    override fun onStart() {
        super.onStart()

        // With no intent at all, the screen logs and finishes.
        intent?.let {
            val url: String? = it.getStringExtra(urlExtraKey)
            // A page already loaded (the intent's, a new intent's or one navigated to) stays on a later start.
            if (url == null || webViewClient != null) {
                return
            }
            // isNetworkUrl accepts only http and https URLs, so for example an ftp URL is logged
            // and the screen finishes instead of loading.
            if (URLUtil.isNetworkUrl(url)) {
                loadUrl(url)
            } else {
                StringBuilder(invalidUrlPrefix).append(url).append(invalidUrlSuffix).toString().let {
                    Log.c(clientIdKey, it)
                }
                finish()
            }
        } ?: run {
            Log.f(networkKey, sdkVersionKey)
            finish()
        }
    }

    /**
     * No-op when the requested state already holds; otherwise advances the flipper by one child
     * and toggles the flag, so repeated true calls from successive page finishes flip only once.
     */
    fun setWebViewVisibility(visible: Boolean) {
        if (visible == webViewVisible) {
            return
        }

        // The logged value is the state before the toggle.
        StringBuilder(clientIdKey).append(webViewVisible).toString().let {
            Log.a(deviceKey, it)
            binding.flipper.showNext()
            webViewVisible = !webViewVisible
        }
    }

    /**
     * Holds the activity strongly so it can hide or show the WebView, read the launch intent and
     * end the render session from WebView callbacks.
     */
    class ExternalWebViewClient(private val activity: ExternalLinkActivity) :
        WebViewClient() {
        /**
         * Set by clearHistory and consumed by the next onPageFinished whose original URL differs
         * from the previous one.
         */
        private var historyClearPending = false
        /**
         * Original URL of the last finished page. Example: with the flag set while page A is
         * shown, a late finish for A leaves history alone; when B finishes, B differs from A, so
         * history is cleared and B becomes the first entry. On the first load this is null, so the
         * first finish with a URL clears.
         */
        private var lastOriginalUrl: String? = null

        override fun onReceivedError(
            view: WebView, request: WebResourceRequest, error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            // Failures while the device is offline are neither logged nor reported here, so the
            // render session is not ended with ERROR for them.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                val errorText =
                    StringBuilder(errorMessagePrefix).append(request.url).append(errorCodeSeparator)
                        .append(error.errorCode).append(descriptionSeparator)
                        .append(error.description).toString()
                Log.b(errorLogTag, errorLogFormat, errorText)
                UncaughtErrorLogger.logException(Throwable(errorText))
                // This callback fires for any failed request, including subresources on the page,
                // and each one ends the render session with ERROR.
                activity.endRenderNavigationLevelSession(RenderCompletionReason.ERROR)
            }
        }

        @Deprecated("Use [onReceivedError(WebView, WebResourceRequest, WebResourceError)] instead.")
        override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(webView, errorCode, description, failingUrl)
            if (NetworkUtils.isNetworkAvailable(activity)) {
                UncaughtErrorLogger.logException(Throwable(StringBuilder(errorMessagePrefix).append(failingUrl).append(errorCodeSeparator).append(errorCode).append(descriptionSeparator).append(description).toString()))
                activity.endRenderNavigationLevelSession(RenderCompletionReason.ERROR)
            }
        }

        override fun onReceivedHttpError(
            webView: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(webView, request, errorResponse)
            // HTTP error responses end the session with ERROR whether or not a network is
            // available, then the status code is logged.
            activity.endRenderNavigationLevelSession(RenderCompletionReason.ERROR)
            StringBuilder(statusMessagePrefix).append(errorResponse.statusCode).toString().let {
                Log.d(clientLogTag, it)
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Without the bundle extra, returning false lets the WebView follow the link
            // unchanged.
            val externalLinkParams = activity.intent.getBundleExtra(
                bundleExtraKey
            ) ?: return false
            if (request == null) {
                return false
            }

            return try {
                // Add the parameters to the url.
                val updatedUrl = addParametersToUrl(request.url.toString(), externalLinkParams)
                view?.loadUrl(updatedUrl)
                true
            } catch (e: java.lang.Exception) {
                // Any failure while rewriting is logged and returns false, so the unmodified URL
                // loads instead.
                Log.c(clientLogTag, redirectErrorMessage)
                false
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            val newOriginalUrl: String? = view.originalUrl
            if (historyClearPending && !StringUtils.isEqual(lastOriginalUrl, newOriginalUrl)) {
                view.clearHistory()
                historyClearPending = false
            }
            lastOriginalUrl = newOriginalUrl

            // Every finished page, including later navigations, reveals the WebView and ends the
            // render session as RENDERED.
            activity.setWebViewVisibility(true)
            activity.endRenderNavigationLevelSession(RenderCompletionReason.RENDERED)
            super.onPageFinished(view, url)
        }

        override fun onLoadResource(view: WebView, url: String) {
            // Only delegates; no per-resource handling.
            super.onLoadResource(view, url)
        }

        /**
         * Add the provided parameters to a URL that will be used to load the external web page.
         *
         * @param url The original URL for the web page.
         * @param gameInfoBundleParams The set of bundle parameters that we will be appending to the
         * URL.
         */
        fun addParametersToUrl(url: String, gameInfoBundleParams: Bundle): String =
            Uri.parse(url)
                .let { parsedUrl ->
                    parsedUrl.buildUpon()
                        .apply {
                            // Values are read with getString, and parameters are appended in the
                            // bundle's key iteration order.
                            gameInfoBundleParams.keySet()
                                .forEach { key ->
                                    appendQueryParameter(key, gameInfoBundleParams.getString(key))
                                }
                        }
                        .build()
                }
                .toString()

        /**
         * Calling this method will cause the view's history to be cleared on the next page load.
         */
        fun clearHistory() {
            historyClearPending = true
        }

        companion object {
            private const val bundleExtraKey = ""
            private const val redirectErrorMessage = ""
            private const val clientLogTag = ""

            private const val failingUrlParamName = ""
            private const val errorResponseParamName = ""
            private const val urlParamName = ""
            private const val requestParamName = ""
            private const val paramsParamName = ""
            private const val urlStringParamName = ""
            private const val errorParamName = ""
            private const val statusMessagePrefix = ""
            private const val viewParamName = ""
            private const val errorCodeSeparator = ""
            private const val errorLogTag = ""
            private const val descriptionSeparator = ""
            private const val descriptionParamName = ""
            private const val errorLogFormat = ""
            private const val errorMessagePrefix = ""
        }
    }

    /**
     * Forwards page console output to the log as message, line number and source; returning true
     * marks each message as handled.
     */
    class ExternalWebClient : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            val logMessage =
                "${consoleMessage.message()}${lineSeparator}${consoleMessage.lineNumber()}${sourceSeparator}${consoleMessage.sourceId()}"

            Log.a(logTag, logMessage)
            return true
        }

        companion object {
            private const val logTag = ""
            private const val messageParamName = ""
            private const val lineSeparator = ""
            private val sourceSeparator = ""
        }
    }

    /**
     * Shared mutable keys and text for intent extras and log lines, assigned by initStrings; the
     * lateinit ones throw if read before that assignment.
     */
    companion object {
        var sourceValue: String = ""
        var sourceKey: String = ""
        var playerIdKey: String = ""
        var clientIdKey: String = ""
        var networkKey: String = ""
        var deviceKey: String = ""
        var packageNameKey: String = ""
        var bundleExtraKey: String = ""
        lateinit var urlExtraKey: String
        var deviceValue: String = ""
        var sdkVersionKey: String = ""
        lateinit var appViewExtraKey: String
        lateinit var invalidUrlPrefix: String
        var invalidUrlSuffix: String = ""
        lateinit var emptyUrlMessage: String

        lateinit var activityParamName: String
        lateinit var appViewParamName: String
        lateinit var activityIdParamName: String

        /**
         * Passing true simply reruns with false, so either value assigns every field once.
         */
        fun initStrings(initialized: Boolean) {
            if (initialized) return initStrings(false)
            deviceKey = ""
            sdkVersionKey =
                ""
            networkKey = ""
            clientIdKey = ""
            deviceValue = ""
            packageNameKey =
                ""
            invalidUrlPrefix = ""
            appViewExtraKey =
                ""
            invalidUrlSuffix = ""
            appViewParamName =
                ""
            emptyUrlMessage =
                ""
            sourceValue =
                ""
            sourceKey = ""
            playerIdKey = ""
            activityParamName =
                ""
            urlExtraKey =
                ""
            bundleExtraKey =
                ""
            activityIdParamName =
                ""
        }

        /**
         * Runs on first access to the companion, so the keys are set before buildIntent or the
         * activity reads them.
         */
        init {
            initStrings(false)
        }

        /**
         * Used as the WebView's touch listener; returning false lets the event continue to the
         * view's own handling.
         */
        fun requestFocusOnTouch(
            view: View,
            event: MotionEvent
        ): Boolean {
            val action = event.action
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                if (!view.hasFocus()) {
                    view.requestFocus()
                }
            }
            return false
        }

        /**
         * The player id is added only when non-null; the other extras are always present, with the
         * SDK level stored as a string such as "34".
         */
        private fun buildExtras(
            context: Context,
            playerId: String?
        ): Bundle {
            val extras = Bundle()

            playerId?.let {
                extras.putString(playerIdKey, it)
            }
            extras.putString(sourceKey, sourceValue)
            extras.putString(packageNameKey, context.applicationContext.packageName)
            extras.putString(clientIdKey, AbstractSession.buildDeviceName())
            extras.putString(networkKey, DeviceInfo.getNetworkType(context))
            extras.putString(deviceKey, deviceValue)
            extras.putString(sdkVersionKey, Build.VERSION.SDK_INT.toString())
            return extras
        }

        private fun buildIntent(context: Context, externalUrl: String, playerId: String?, appView: AppView): Intent {
            if (StringUtils.isEmpty(externalUrl)) {
                throw IllegalArgumentException(emptyUrlMessage)
            }
            if (!URLUtil.isNetworkUrl(externalUrl)) {
                throw IllegalArgumentException(StringBuilder(invalidUrlPrefix).append(externalUrl).append(invalidUrlSuffix).toString())
            } else {
                return Intent(context, ExternalLinkActivity::class.java).apply {
                    putExtra(urlExtraKey, externalUrl)
                    putExtra(bundleExtraKey, buildExtras(context, playerId))
                    putExtra(appViewExtraKey, appView.ordinal)
                }
            }
        }

        /**
         * Exceptions from buildIntent reach the caller and nothing is started; otherwise the
         * session key is attached to the intent before launch.
         */
        fun startActivity(
            activity: Activity,
            url: String,
            playerId: String? = null,
            appView: AppView,
            netflixActivityId: String
        ) {
            val intent = buildIntent(activity, url, playerId, appView)
            NetflixActivity.addNetflixActivitySessionKey(intent, netflixActivityId)
            activity.startActivity(intent)
        }
    }
}
