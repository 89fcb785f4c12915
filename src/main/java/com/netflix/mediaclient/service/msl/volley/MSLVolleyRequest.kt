/*
 * Base class for requests that go out as secure messages through the Volley request pipeline and
 * report back through abstract callbacks. The constructor gives each instance a random request id
 * and a start time. buildRequestHeaders fills a lazily created header map that later calls reuse,
 * and parseUrl sets the URL once along with its hash. On failure, b turns transport and server
 * errors into StatusCodeError, and a(VolleyError) logs and reports an error event before calling
 * onMslError. On success, a(T) calls onMslSuccess, and both paths first replace startTimeMs with
 * the elapsed time. handleMslError can trigger requestLogout, which waits for the UserAgent
 * through the handler when it is not ready.
 */
package com.netflix.mediaclient.service.msl.volley

import app.context.AccountComponent
import app.context.MslSessionAgent
import app.agent2.MslAgent
import app.agent.ProfileAgent
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import com.netflix.android.volley.AuthFailureError
import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Request
import com.netflix.android.volley.Response
import com.netflix.android.volley.RetryPolicy
import com.netflix.android.volley.ServerError
import com.netflix.android.volley.VolleyError
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.service.msl.MSLRequest
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.util.ClientInfoParams
import com.netflix.mediaclient.util.ErrorConverter
import com.netflix.mediaclient.util.ParamMap
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.MslErrorException
import app.constants.StringConstants
import cookie.CookieUtils
import app.error.ErrorCategory
import app.netflix.volley.EventService
import app.net2.ResponseData
import app.msl.session.HttpResult
import app.msl.session.MslSessionLifecycle
import app.activity.StatusCodeError2
import app.activity2.Clock
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.URLEncoder
import java.net.UnknownHostException
import java.util.Collections
import java.util.HashMap
import java.util.UUID

/**
 * Subclasses build the payload in createMslRequest and receive results through onMslSuccess and
 * onMslError. The outcome callbacks and the error mapping are final, so subclasses cannot bypass
 * the timing, logging and event reporting done here.
 */
abstract class MSLVolleyRequest<T> : Request<T>(1), MSLRequest {

    /**
     * Set from the whole new URL in a(newUrl) and from the host alone in parseUrl. Stays 0 for an
     * empty URL or one without a host, and o() returns it.
     */
    @JvmField
    var urlHash: Int = 0
    @JvmField
    var urlPath: String? = null
    @JvmField
    var timestamp: Long = 0
    @JvmField
    var description: String? = null
    /**
     * Header cache filled lazily by f(). buildRequestHeaders writes into this same map, so calling
     * it again overwrites the earlier entries.
     */
    @JvmField
    var headers: MutableMap<String, String>? = null
    @JvmField
    var context: Context? = null
    @JvmField
    var deviceAuthAgent: DeviceAuthAgent? = null
    @JvmField
    var eventService: EventService? = null
    @JvmField
    var mslAgent: MslAgent? = null
    @JvmField
    var configAgent: ProfileAgent? = null
    @JvmField
    var cacheTag: String? = null
    @JvmField
    var sentTimeMs: Long = 0
    @JvmField
    var userAgent: UserAgent? = null
    @JvmField
    var errorHandler: AccountComponent? = null
    @JvmField
    var credentialRegistry: MSLUserCredentialRegistry? = null
    @JvmField
    var sessionLifecycle: MslSessionLifecycle? = null
    @JvmField
    var handler: Handler? = null
    @JvmField
    var url: String? = null
    @JvmField
    var requestId: UUID? = null
    /**
     * Holds the start time until the request finishes. Both outcome callbacks then overwrite it
     * with the elapsed milliseconds, so its meaning changes after completion.
     */
    @JvmField
    var startTimeMs: Long = 0

    /**
     * Each instance gets a random UUID. buildRequestHeaders replaces it if the headers already
     * carry a request id.
     */
    init {
        t()
        requestId = UUID.randomUUID()
        startTimeMs = Clock.instance.elapsedRealtime()
    }

    /**
     * The stored URL is whatever Request.a makes of the old and new values. The hash here covers
     * the full new URL, unlike parseUrl, which hashes only the host.
     */
    final override fun a(newUrl: String) {
        url = Request.a(url, newUrl)
        urlHash = newUrl.hashCode()
    }

    /**
     * Maps network failures (directly or one level down the cause chain) and server errors
     * to a [StatusCodeError].
     */
    final override fun b(error: VolleyError): VolleyError {
        val cause = error.cause
        var code: StatusCode? = null
        val directCode: StatusCode?
        if (cause is UnknownHostException) {
            directCode = StatusCode.UNKNOWN_HOST
        } else if (cause is ConnectException) {
            directCode = StatusCode.CONNECTION_FAILED
        } else if (cause is SocketTimeoutException) {
            directCode = StatusCode.SOCKET_TIMEOUT
        } else {
            directCode = null
        }
        if (directCode == null) {
            val nestedCause = error.cause?.cause
            if (nestedCause is UnknownHostException) {
                code = StatusCode.UNKNOWN_HOST
            } else if (nestedCause is ConnectException) {
                code = StatusCode.CONNECTION_FAILED
            } else if (nestedCause is SocketTimeoutException) {
                code = StatusCode.SOCKET_TIMEOUT
            }
        } else {
            code = directCode
        }
        if (code != null) {
            // The network-level code keeps the original cause attached for later inspection.
            return StatusCodeError(code, error.cause)
        }
        var statusCodeError: VolleyError = error
        // Compares the HTTP status from the error's response: 413, 404 and 502 get their own
        // codes, and any other status becomes SERVER_ERROR wrapping the original error. Errors
        // that are neither network failures nor ServerError are returned unchanged.
        if (error is ServerError) {
            val status = error.a.a
            if (status == 413) {
                statusCodeError =
                    StatusCodeError(StatusCode.REQUEST_TOO_LARGE)
            } else if (status == 404) {
                statusCodeError =
                    StatusCodeError(StatusCode.NOT_FOUND)
            } else if (status == 502) {
                statusCodeError =
                    StatusCodeError(StatusCode.BAD_GATEWAY)
            } else {
                statusCodeError =
                    StatusCodeError(StatusCode.SERVER_ERROR, error)
            }
        }
        return statusCodeError
    }

    /**
     * Returns the cached map if one exists. Otherwise it swaps the immutable empty map for a
     * mutable HashMap so callers can add entries, then caches it so every later call returns the
     * same instance.
     */
    final override fun f(): MutableMap<String, String> {
        val cached = headers
        if (cached != null) {
            return cached
        }
        var newHeaders: MutableMap<String, String>? = Collections.emptyMap()
        if (newHeaders == null || newHeaders === Collections.EMPTY_MAP) {
            newHeaders = HashMap()
        }
        this.headers = newHeaders
        return newHeaders
    }

    /**
     * Builds the request headers: request id, cookies, client info, retry count and timestamp.
     */
    open fun buildRequestHeaders(): MutableMap<String, String> {
        var headers: MutableMap<String, String>?
        try {
            headers = f()
        } catch (e: AuthFailureError) {
            Log.error(logTag, authFailureMsg, *arrayOf<Any?>(e))
            headers = null
        }
        // headers must be non-null here; the requestId header key is checked first so an id set
        // earlier by the caller takes priority.
        if (headers!!.keys.contains(requestIdHeader)) {
            // An id already present in the headers replaces this request's id
            val newId = headers[requestIdHeader]
            // UUID.fromString throws IllegalArgumentException when the existing header value is
            // not in UUID form.
            if (!StringUtils.safeEquals(requestId.toString(), newId)) {
                requestId = UUID.fromString(newId)
            }
        } else {
            headers[requestIdHeader] = "" + requestId
        }
        // Both cookie strings come from CookieUtils.getCookieString(). The primary cookie is
        // always followed by the separator, so when only the primary is present the value ends
        // with the separator. With no context, or no cookies found, the header is set to an empty
        // string.
        val cookies = StringBuilder()
        if (context != null) {
            val userToken = CookieUtils.getCookieString()
            val userCookie =
                CookieUtils.extractCookie(primaryCookieName, userToken)
            val deviceId = CookieUtils.getCookieString()
            val deviceCookie =
                CookieUtils.extractCookie(secondaryCookieName, deviceId)
            if (!StringUtils.isEmpty(userCookie)) {
                cookies.append(primaryCookiePrefix)
                    .append(userCookie)
                cookies.append(cookieSeparator)
            }
            if (!StringUtils.isEmpty(deviceCookie)) {
                cookies.append(secondaryCookiePrefix)
                    .append(deviceCookie)
            }
        }
        headers[cookieHeader] = cookies.toString()
        // Null when userAgent is null, and passed to putRequestInfo as is.
        val currentAppLanguage = userAgent?.getCurrentAppLanguage()

        ClientInfoParams.putRequestInfo(
            context,
            headers,
            StringConstants.label,
            currentAppLanguage
        )
        val retryPolicy: RetryPolicy? = l
        if (retryPolicy != null) {
            // Sends one more than the policy's b() value; for example, b() returning 0 gives "1".
            // Without a policy the header is present but empty.
            headers[retryCountHeader] = (retryPolicy.b() + 1).toString()
        } else {
            headers[retryCountHeader] = ""
        }
        // Wall-clock milliseconds, unlike the elapsed-realtime values used for timing.
        headers[timestampHeader] =
            System.currentTimeMillis().toString()
        headers[fixedHeaderName] =
            fixedHeaderValue
        return headers
    }

    /** The endpoint kind that the session builds this request's URL from, null for none. */
    open fun getDefaultBody(): Any? = null

    /** The body that the secure message carries. */
    open fun getRequestBody(): String? = getBody()

    /** How the body is sent, null when the request does not say. */
    open fun getBodyType(): Any? = null

    /**
     * Returns null when the inherited c is 0. Otherwise it returns the result of
     * buildEncodedParams, which is also null when there are no parameters or encoding fails.
     */
    open fun getBody(): String? {
        return if (c == 0) {
            null
        } else buildEncodedParams()
    }

    @Throws(StatusCodeError::class)
    fun checkStatus(result: HttpResult) {
        Log.debug(logTag, statusCodeMsg, result.statusCode)
        val code = result.statusCode
        // Only 404 throws; every other status, including 5xx, passes silently. The message is
        // formatted with the status code and the current URL.
        if (code == 404) {
            val errorMessage = String.format(
                notFoundFormat,
                code,
                url
            )
            throw StatusCodeError(StatusCode.NOT_FOUND, errorMessage)
        }
    }

    /**
     * The response body, when present, is decoded as UTF-8 for the debug log. The elapsed time is
     * then computed, and the error is converted once and used both for the analytics event and for
     * onMslError.
     */
    final override fun a(error: VolleyError) {
        Log.warn(
            logTag,
            errorMessagePrefix + error.message
        )
        val networkResponse = error.a
        if (networkResponse != null) {
            val data =
                String(networkResponse.b)
            Log.debug(
                logTag,
                responseBodyPrefix + data
            )
        }
        startTimeMs =
            SystemClock.elapsedRealtime() - startTimeMs
        val error2 = ErrorConverter.convert(error)
        val errorCode = error2.statusCode.value.toString()
        val errorDescription = error2.statusCode.name

        // Reported as a network-type event carrying the numeric status code, its name and a
        // description of the raw Volley error, tagged with the current game play session id.
        val errorOccurred = ErrorOccurred(
            null, ErrorType.network,
            ErrorDetails(
                errorCode, errorDescription,
                null, Log.describe(error), null
            ), NetflixPlatformProvider.gamePlaySessionId
        )

        Logger.logEvent(errorOccurred)
        // Runs last, after logging and event reporting, so subclasses see the converted error
        // rather than the raw VolleyError.
        this.onMslError(error2)
    }

    final override fun a(response: T) {
        // Log the time this request took
        startTimeMs =
            SystemClock.elapsedRealtime() - startTimeMs
        Log.debug(
            logTag,
            responseTimePrefix +
                    startTimeMs + responseClassSeparator +
                    javaClass.simpleName
        )
        // Called only after startTimeMs holds the elapsed duration.
        onMslSuccess(response)
    }

    /**
     * Logs the MSL error and requests a logout for the categories that require it.
     *
     * @param exception
     */
    fun handleMslError(exception: MslErrorException) {
        val error = exception.error
        if (error != null) {
            val category: ErrorCategory? = error.category
            if (category != null) {
                Log.debug(
                    logTag,
                    exception,
                    mslErrorFormat, error.message, error.code,
                    category.name, category.intValue()
                )
                Log.debug(
                    logTag,
                    mslErrorCategoryMsg, category.name
                )
                // These two rejection categories lead to a logout. Every other category only maps
                // the error for logging, and that mapping requires errorHandler to be a
                // MslSessionAgent, or the cast throws.
                if (category == ErrorCategory.USER_REJECTED || category == ErrorCategory.USER_DATA_REJECTED) {
                    requestLogout()
                } else {
                    val errorResult =
                        (errorHandler as MslSessionAgent).mapErrorResult(
                            exception
                        )
                    if (errorResult != null) {
                        Log.verbose(
                            logTag,
                            mslErrorDetailMsg, category.name, errorResult.statusCode
                        )
                    } else {
                        Log.debug(
                            logTag,
                            noErrorDetailMsg, category.name
                        )
                    }
                }
                // Returning here skips the log line meant for errors without a category.
                return
            }
            Log.debug(
                logTag,
                exception,
                mslErrorWithoutCategoryFormat, error.message, error.code
            )
        } else {
            Log.error(
                logTag,
                nullErrorMsg, exception
            )
        }
    }

    /**
     * Stores the cookies found in the response headers.
     *
     * @return always null
     */
    override fun a(response: NetworkResponse): Response<T>? {
        // Each cookie is stored only when it was found with a non-empty value, so an absent cookie
        // never clears a stored one. Returning null means no parsed Response comes from this base
        // class.
        val responseCookies = response.c[responseCookieHeader] as String?
        val temporaryParsedCookie =
            CookieUtils.extractCookie(
                secondaryCookieName,
                responseCookies
            )
        val permanentParsedCookie =
            CookieUtils.extractCookie(
                primaryCookieName,
                responseCookies
            )
        if (!StringUtils.isEmpty(temporaryParsedCookie)) CookieUtils.storeSecondaryCookie(
            temporaryParsedCookie
        )
        if (!StringUtils.isEmpty(permanentParsedCookie)) CookieUtils.storePrimaryCookie(
            permanentParsedCookie
        )
        return null
    }

    abstract fun createMslRequest(params: HashMap<String, String>): ResponseData?

    /**
     * Subclass implementation to do something with the MSL response
     */
    abstract fun onMslSuccess(data: T)

    abstract fun onMslError(error: StatusCodeError2)

    abstract fun onAuthRequired()

    /**
     * Sets the URL once; strips the path prefix and uses the host's hash as [urlHash].
     *
     * @param url the request URL
     */
    fun parseUrl(url: String?) {
        // Once a URL is set, later calls are ignored, including calls with a different URL.
        if (this.url != null) {
            Log.debug(
                logTag,
                urlAlreadySetMsg
            )
            return
        }
        this.url = url
        var hash = 0
        if (!TextUtils.isEmpty(url)) {
            val uri = Uri.parse(url)
            val host = uri.host
            urlPath = uri.path
            // When the path starts with pathPrefix, the first four characters are removed from it.
            if (urlPath!!.startsWith(pathPrefix)) {
                urlPath = urlPath!!.substring(4)
            }
            // Hash of the host only, or 0 when the URI has no host; an empty URL also leaves the
            // hash at 0.
            hash = host?.hashCode() ?: 0
        }
        urlHash = hash
    }

    override fun d(): String {
        return contentType
    }

    /**
     * Builds a new ParamMap on every call instead of returning stored parameters.
     */
    final override fun h(): Map<String, String> {
        return ParamMap()
    }

    final override fun o(): Int {
        return urlHash
    }

    final override fun p(): String? {
        return url
    }

    /**
     * Logs the user out through MSL if logged in; waits for the UserAgent when it is not ready yet.
     */
    @Synchronized
    fun requestLogout() {
        Log.info(
            logTag,
            logoutStartMsg
        )
        // When the agent is not ready, a VolleyAgentReadyListener holding this request is
        // registered for UserAgent readiness on the handler's thread. The method then returns
        // without logging out.
        if (!userAgent!!.isReady()) {
            Log.debug(
                logTag,
                agentNotReadyMsg
            )
            handler!!.post(Runnable {
                NetflixPlatformProvider.registerAgentReadyListener(
                    UserAgent::class.java, VolleyAgentReadyListener(
                        this
                    )
                )
            })
            return
        }
        val requestMsg = userAgentReadyMsg
        Log.debug(logTag, requestMsg)
        // Asks for a logout only for a logged-in user; otherwise it just logs a warning.
        if (userAgent!!.isUserLoggedIn()) {
            Log.debug(logTag, logoutMsg)
            userAgent!!.requestMslLogout()
        } else {
            Log.warn(logTag, notLoggedInMsg)
        }
    }

    companion object {

        private lateinit var secondaryCookiePrefix: String
        private lateinit var logoutMsg: String
        private lateinit var authFailureMsg: String
        private lateinit var encoding: String
        private lateinit var logTag: String
        private lateinit var responseTimePrefix: String
        private lateinit var requestIdHeader: String
        private lateinit var primaryCookieName: String
        private lateinit var timestampHeader: String
        private lateinit var pathPrefix: String
        private lateinit var fixedHeaderName: String
        private lateinit var secondaryCookieName: String
        private lateinit var fixedHeaderValue: String
        private lateinit var agentNotReadyMsg: String
        private lateinit var userAgentReadyMsg: String
        private lateinit var notFoundFormat: String
        private lateinit var mslErrorDetailMsg: String
        private lateinit var responseCookieHeader: String
        private lateinit var cookieHeader: String
        private lateinit var mslErrorFormat: String
        private lateinit var errorMessagePrefix: String
        private lateinit var mslErrorCategoryMsg: String
        private lateinit var statusCodeMsg: String
        private lateinit var contentType: String
        private lateinit var logoutStartMsg: String
        private lateinit var primaryCookiePrefix: String
        private lateinit var exceptionParamName: String
        private lateinit var mslErrorWithoutCategoryFormat: String
        private lateinit var retryCountHeader: String
        private lateinit var encodeErrorMsg: String
        private lateinit var nullErrorMsg: String
        private lateinit var urlAlreadySetMsg: String
        private lateinit var cookieSeparator: String
        private lateinit var errorParamName: String
        private lateinit var notLoggedInMsg: String
        private lateinit var buildParamsErrorMsg: String
        private lateinit var responseClassSeparator: String
        private lateinit var noErrorDetailMsg: String
        private lateinit var responseBodyPrefix: String

        /**
         * Runs once when the companion is first loaded, so every lateinit string is assigned
         * before any instance method reads it.
         */
        init {
            initStrings(false)
        }

        /**
         * Walks the cause chain and returns the first IOException or the deepest cause.
         *
         * @param error
         * @return
         */
        @JvmStatic
        fun findRootCause(error: Throwable?):
                Throwable? {
            if (error == null) {
                return null
            }
            return if (error is IOException) {
                error
            } else if (error.cause == null) {
                error
            } else findRootCause(error.cause)
        }

        /**
         * Initializes the string constants.
         */
        @JvmStatic
        fun initStrings(reset: Boolean) {
            if (reset) {
                initStrings(false)
            }
            secondaryCookiePrefix = VolleyAgentReadyListener.decode("")
            logoutMsg = VolleyAgentReadyListener.decode("")
            authFailureMsg = VolleyAgentReadyListener.decode("")
            encoding = VolleyAgentReadyListener.decode("")
            logTag = VolleyAgentReadyListener.decode("")
            responseTimePrefix = VolleyAgentReadyListener.decode("")
            requestIdHeader = VolleyAgentReadyListener.decode("")
            primaryCookieName = VolleyAgentReadyListener.decode("")
            timestampHeader = VolleyAgentReadyListener.decode("")
            pathPrefix = VolleyAgentReadyListener.decode("")
            fixedHeaderName = VolleyAgentReadyListener.decode("")
            secondaryCookieName = VolleyAgentReadyListener.decode("")
            fixedHeaderValue = VolleyAgentReadyListener.decode("")
            agentNotReadyMsg = VolleyAgentReadyListener.decode("")
            userAgentReadyMsg = VolleyAgentReadyListener.decode("")
            notFoundFormat = VolleyAgentReadyListener.decode("")
            mslErrorDetailMsg = VolleyAgentReadyListener.decode("")
            responseCookieHeader = VolleyAgentReadyListener.decode("")
            cookieHeader = VolleyAgentReadyListener.decode("")
            mslErrorFormat = VolleyAgentReadyListener.decode("")
            errorMessagePrefix = VolleyAgentReadyListener.decode("")
            mslErrorCategoryMsg = VolleyAgentReadyListener.decode("")
            statusCodeMsg = VolleyAgentReadyListener.decode("")
            contentType = VolleyAgentReadyListener.decode("")
            logoutStartMsg = VolleyAgentReadyListener.decode("")
            primaryCookiePrefix = VolleyAgentReadyListener.decode("")
            exceptionParamName = VolleyAgentReadyListener.decode("")
            mslErrorWithoutCategoryFormat = VolleyAgentReadyListener.decode("")
            retryCountHeader = VolleyAgentReadyListener.decode("")
            encodeErrorMsg = VolleyAgentReadyListener.decode("")
            nullErrorMsg = VolleyAgentReadyListener.decode("")
            urlAlreadySetMsg = VolleyAgentReadyListener.decode("")
            cookieSeparator = VolleyAgentReadyListener.decode("")
            errorParamName = VolleyAgentReadyListener.decode("")
            notLoggedInMsg = VolleyAgentReadyListener.decode("")
            buildParamsErrorMsg = VolleyAgentReadyListener.decode("")
            responseClassSeparator = VolleyAgentReadyListener.decode("")
            noErrorDetailMsg = VolleyAgentReadyListener.decode("")
            responseBodyPrefix = VolleyAgentReadyListener.decode("")
        }

        /**
         * @return The URL-encoded parameters, or null when there are none or encoding failed.
         */
        @JvmStatic
        fun buildEncodedParams(): String? {
            try {
                val messageParams = ParamMap()
                var params: String? = null
                val size = messageParams.params.size
                if (size > 0) {
                    params = encodeParams(messageParams)
                }
                return params
            } catch (throwable: Throwable) {
                Log.error(logTag, buildParamsErrorMsg, throwable)
                return null
            }

        }

        /**
         * @param params Set of parameters
         * @return An encoded set of parameters.
         */
        @JvmStatic
        fun encodeParams(params: ParamMap): String {
            val encodedParams = StringBuilder()
            try {
                params.forEach { paramSet ->
                    val value = paramSet.value
                    if (value != null) {
                        encodedParams.append(
                            URLEncoder.encode(
                                paramSet.key as String, encoding
                            )
                        )
                        encodedParams.append('=')
                        encodedParams.append(URLEncoder.encode(value as String?, encoding))
                        encodedParams.append('&')
                    }
                }
                return encodedParams.toString()
            } catch (uee: Exception) {
                throw RuntimeException(encodeErrorMsg, uee)
            }

        }
    }
}
