/*
 * Builds and parses client-log requests carried over MSL, on top of MSLVolleyRequest.
 * createMslRequest gathers the subclass's content and the user's credentials, then hands the
 * packaging to doBuildRequest. On the way back, parseNetworkResponse reads the request-id, length
 * and next-request headers and keeps the next-request value in mVerticalSync. It then runs
 * parseBody, which times the subclass's readBody and stores the duration in mSentTimeMs.
 * onAuthRequired lets the subclass prepare through doOnPrepare before a URL is built from the
 * agent's MSL client, and every log text and header key comes from companion strings loaded by
 * initLogTags.
 */
package com.netflix.mediaclient.service.logging.client.volley

import app.netflix.volley.VolleyNetworkAgent
import android.os.SystemClock
import payload.MslPayload
import com.netflix.android.org.json.JSONException
import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Request
import com.netflix.android.volley.Response
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.msl.MSLUserCredentialRegistry
import com.netflix.mediaclient.service.msl.volley.MSLVolleyRequest
import com.netflix.mediaclient.service.webclient.volley.ParseException
import com.netflix.mediaclient.service.webclient.volley.ParsingException
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.MslErrorException
import com.netflix.msl.MslException
import app.net.ServiceUrlBuilder
import app.net2.ResponseData
import types.BodyType
import java.io.IOException
import java.net.MalformedURLException
import java.nio.charset.StandardCharsets

/**
 * Base MSL request for client logging.
 *
 * @param <T> parsed response type
 * @see MSLVolleyRequest
</T> */
abstract class ClientLoggingMslRequest<T> : MSLVolleyRequest<T>() {

    /** When the last answer's parsing started, then how long it took. */
    var mSentTimeMs: Long = 0

    /** The value of the answer's header that names the next request, if any. */
    var mVerticalSync: String? = null

    /** The client-log content that the request carries. */
    abstract fun getContent(): String

    /**
     * Logs the request details and hands the encoded content to [doBuildRequest].
     * JSON and MSL failures are rethrown as [IOException].
     */
    final override fun createMslRequest(map: HashMap<String, String>): ResponseData {
        // userId stays null unless a credential registry is present, and it is passed to
        // doBuildRequest either way.
        var userId: String? = null
        // A failure from f() is logged and swallowed, leaving params null; this value feeds only
        // the debug listing below, because the call to doBuildRequest invokes f() again.
        val params: Map<String, String>? = try {
            f()
        } catch (ex: Throwable) {
            Log.error(Companion.PARAMS_ERROR_TAG, Companion.PARAMS_FAILURE_MESSAGE, ex)
            null
        }
        try {
            val content: String = getContent()
            // Encoded session parameters are built only when c equals 0, and otherwise stay null;
            // the result appears only in the debug output that follows.
            val sessionParams: String? = if (c != 0) null else MSLVolleyRequest.buildEncodedParams()
            // The whole block runs only with debug logging on: it lists the class name, url,
            // content, session parameters and description, then each parameter and each header, or
            // a fixed message when there are none.
            if (Log.debugEnabled) {
                Log.debug(Companion.LOG_TAG, Companion.CLASS_NAME_PREFIX + javaClass.simpleName)
                Log.debug(Companion.LOG_TAG, StringBuilder(Companion.BODY_LABEL).append(url).toString())
                Log.debug(Companion.LOG_TAG, StringBuilder(Companion.CONTENT_PREFIX).append(content).toString())
                Log.debug(Companion.LOG_TAG, StringBuilder(Companion.SESSION_LABEL).append(sessionParams).toString())
                Log.debug(Companion.LOG_TAG, StringBuilder(Companion.REQUEST_INFO_LABEL).append(description).toString())
                // A null params (from a failed f() call) and an empty map both take the
                // no-parameters branch.
                if (params != null && params.size >= 1) {
                    for (key in params.keys) {
                        Log.debug(
                            Companion.LOG_TAG,
                            Companion.PARAM_LABEL + key + Companion.KEY_VALUE_SEPARATOR + params[key]
                        )
                    }
                } else {
                    Log.debug(Companion.LOG_TAG, Companion.NO_PARAMS_MESSAGE)
                }
                // map is the header map handed in by the caller; an empty one logs the no-headers
                // message instead of entries.
                if (map.size < 1) {
                    Log.debug(Companion.LOG_TAG, Companion.NO_HEADERS_MESSAGE)
                } else {
                    for (key in map.keys) {
                        Log.debug(
                            Companion.LOG_TAG,
                            Companion.HEADER_LABEL + key + Companion.KEY_VALUE_SEPARATOR + map[key]
                        )
                    }
                }
            }
            // Without a registry, both userId and credentials reach doBuildRequest as null.
            val registry: MSLUserCredentialRegistry? = credentialRegistry
            val credentials: MslPayload?
            if (registry != null) {
                userId = registry.getUserId()
                credentials = registry.getPayload()
                if (Log.debugEnabled) {
                    Log.debug(Companion.LOG_TAG, Companion.USER_ID_LABEL + userId)
                    Log.debug(Companion.LOG_TAG, Companion.CREDENTIALS_LABEL + credentials)
                }
            } else {
                credentials = null
            }
            Log.debug(Companion.LOG_TAG, Companion.SENDING_MESSAGE)
            // The content is encoded as UTF-8 bytes, so "ab" becomes 2 bytes. The headers argument
            // is a fresh call to f(), so a throwable from it here is not caught by the guard at
            // the top. JSON and MSL exceptions from here or from doBuildRequest are wrapped below.
            return doBuildRequest(content.toByteArray(StandardCharsets.UTF_8), f(), userId, credentials)
        } catch (ex: JSONException) {
            Log.error(Companion.LOG_TAG, Companion.JSON_ERROR_MESSAGE, ex)
            throw IOException(ex)
        } catch (ex: MslErrorException) {
            Log.error(Companion.LOG_TAG, Companion.MSL_ERROR_MESSAGE, ex)
            handleMslError(ex)
            throw IOException(ex)
        } catch (ex: MslException) {
            Log.error(Companion.LOG_TAG, Companion.MSL_EXCEPTION_MESSAGE, ex)
            throw IOException(ex)
        }
    }

    /**
     * Hands the incoming bytes to [readBody] and records how long that took.
     *
     * @param src incoming bytes
     */
    @Throws(VolleyError::class)
    fun parseBody(src: ByteArray?): Any? {
        // The field first holds the start timestamp and is turned into a duration only after
        // readBody returns normally.
        mSentTimeMs = SystemClock.elapsedRealtime()
        try {
            readBody(src)
        } catch (e: Exception) {
            // A StatusCodeError is not logged as an exception; every other exception is logged
            // with its message.
            val isStatusCodeError = e is StatusCodeError
            if (!isStatusCodeError) {
                Log.logException(
                    Companion.LOG_TAG,
                    e,
                    StringBuilder(Companion.EXCEPTION_MESSAGE_PREFIX).append(e.message).toString()
                )
            }
            // Exceptions other than ParsingException and StatusCodeError are wrapped in a new
            // VolleyError; those two are rethrown as VolleyError without wrapping.
            if (e !is ParsingException && !isStatusCodeError) {
                throw VolleyError(e)
            }
            throw e as VolleyError
        }
        // Whenever readBody returns normally the result is the companion constant
        // BUFFERING_UNDERWAY, since readBody itself returns nothing.
        val result: String = Companion.BUFFERING_UNDERWAY
        // elapsedRealtime is monotonic, so clock changes don't distort the difference; for
        // example, a start of 10000 and an end of 10045 store 45.
        mSentTimeMs = SystemClock.elapsedRealtime() - mSentTimeMs
        if (Log.debugEnabled) {
            val msg: String = StringBuilder(Companion.ELAPSED_TIME_PREFIX).append(mSentTimeMs)
                .append(Companion.CLASS_SEPARATOR).append(javaClass).toString()
            Log.info(Companion.LOG_TAG, msg)
        }
        return result
    }

    /**
     * eventService must be a VolleyNetworkAgent for the cast to succeed. doOnPrepare runs before
     * the URL is built from PAYLOAD_KEY and handed to parseUrl, so subclass setup is complete
     * first.
     */
    final override fun onAuthRequired() {
        val requestBuilder: ServiceUrlBuilder = (eventService as VolleyNetworkAgent).mslClient
        doOnPrepare()
        parseUrl(requestBuilder.buildUrl(Companion.PAYLOAD_KEY))
    }

    /**
     * Parse network response content
     *
     * @param response network response
     * @return parsed response, or an error response if there is a problem
     */
    @Suppress("UNCHECKED_CAST")
    final override fun parseNetworkResponse(response: NetworkResponse?): Response<T> {
        val body: Any?
        val head = Companion.RESPONSE_BODY_PREFIX2
        // Headers are read only when both the response and its header map exist; otherwise a
        // warning is logged and mVerticalSync keeps its previous value.
        if (response != null && response.headers != null) {
            val requestIdHeader: Map<String, String> = response.headers
            val requestId: String? = requestIdHeader[Companion.REQUEST_ID_HEADER2]
            val contentLength: String? = response.headers[Companion.LENGTH_HEADER]
            // Overwritten on every response that has headers, and set to null when that header is
            // absent.
            mVerticalSync = response.headers[Companion.NEXT_HEADER_KEY]
            if (Log.debugEnabled) {
                val sb: StringBuilder = StringBuilder(Companion.RESPONSE_HEADERS_PREFIX)
                    .append(requestId)
                    .append(Companion.FIELD_SEPARATOR)
                    .append(contentLength)
                    .append(Companion.LAST_FIELD_SEPARATOR)
                    .append(mVerticalSync)
                Log.debug(Companion.LOG_TAG, sb.toString())
            }
            // The parsed number is discarded: this only checks the value, so "12a" logs an error
            // and processing still continues.
            if (!StringUtils.isEmpty(contentLength)) {
                try {
                    java.lang.Long.parseLong(contentLength)
                } catch (ex: Throwable) {
                    Log.error(Companion.LOG_TAG, Companion.INVALID_LENGTH_MESSAGE, ex)
                }
            }
            // Same check for the request id; an empty or missing id skips it.
            if (!StringUtils.isEmpty(requestId)) {
                try {
                    java.lang.Long.parseLong(requestId)
                } catch (ex: Throwable) {
                    Log.error(Companion.LOG_TAG, Companion.INVALID_ID_MESSAGE, ex)
                }
            }
        } else {
            Log.warn(Companion.LOG_TAG, Companion.NULL_RESPONSE_MESSAGE)
        }
        if (response != null) {
            val data = response.data
            if (data != null) {
                val length = data.size
            }
        }
        try {
            // A null response makes the non-null assertion throw, and the catch below turns that
            // into an error Response instead of letting it escape.
            body = parseBody(response!!.data)
            if (Log.debugEnabled) {
                Log.debug(Companion.LOG_TAG, head + String(response.data))
            }
        } catch (err: Exception) {
            // VolleyErrors from parseBody pass through unchanged; any other exception is wrapped
            // so Response always carries a VolleyError.
            val ve: VolleyError = if (err is VolleyError) {
                err
            } else {
                VolleyError(err)
            }
            return Response<T>(ve)
        }

        // A null body becomes a ParseException error response rather than a success.
        if (body == null) {
            val pe = ParseException(Companion.EMPTY_RESPONSE_MESSAGE)
            return Response<T>(pe)
        }
        // T is erased, so this cast is not checked here; a type mismatch surfaces where the caller
        // uses the value.
        return Response<T>(body as T, null)
    }

    /**
     * Prepare the MSL request
     * Called by
     * [.onAuthRequired]
     */
    abstract fun doOnPrepare()

    /**
     * Perform the request build
     * Called by
     * [.buildRequest]
     */
    @Throws(MalformedURLException::class)
    abstract fun doBuildRequest(
        data: ByteArray, headers: Map<String, String>?,
        userId: String?, credentials: MslPayload?
    ): ResponseData

    /**
     * Read data buffered from web service
     * This is called by
     * [.parseBody]
     *
     * @param input encoded data
     */
    abstract fun readBody(input: ByteArray?)

    override fun getPriority(): Request.Priority {
        return Request.Priority.a
    }

    /**
     * Every instance reports the DEFAULT body type.
     */
    override fun getBodyType(): Any {
        return BodyType.DEFAULT
    }

    /**
     * Every field here is lateinit, so reading one before initLogTags has run would throw; the
     * init block below loads them when the companion is initialized.
     */
    companion object {
        // Its own decoder: the subclass's companion is not there yet while this class loads for it.
        @JvmStatic
        fun decodeString(s: String): String = s

        /**
         * Log tag.
         */
        private lateinit var LOG_TAG: String

        /**
         * Passed to buildUrl in onAuthRequired to form the request URL.
         */
        private lateinit var PAYLOAD_KEY: String

        /**
         * Value returned by [parseBody] once the body has been read.
         */
        protected lateinit var BUFFERING_UNDERWAY: String

        private lateinit var INVALID_LENGTH_MESSAGE: String

        private lateinit var INVALID_ID_MESSAGE: String

        private lateinit var NULL_RESPONSE_MESSAGE: String

        private lateinit var EMPTY_RESPONSE_MESSAGE: String

        private lateinit var CONTENT_PREFIX: String

        private lateinit var CLASS_NAME_PREFIX: String

        /**
         * Header whose value is checked as a number in parseNetworkResponse.
         */
        private lateinit var LENGTH_HEADER: String

        private lateinit var RESPONSE_BODY_PREFIX2: String

        /**
         * Header carrying the request id, read and number-checked in parseNetworkResponse.
         */
        private lateinit var REQUEST_ID_HEADER2: String

        private lateinit var FIELD_SEPARATOR: String

        private lateinit var LAST_FIELD_SEPARATOR: String

        private lateinit var RESPONSE_HEADERS_PREFIX: String

        private lateinit var CLASS_SEPARATOR: String

        private lateinit var JSON_ERROR_MESSAGE: String

        private lateinit var CREDENTIALS_LABEL: String

        private lateinit var REQUEST_INFO_LABEL: String

        private lateinit var HEADER_LABEL: String

        private lateinit var PARAM_LABEL: String

        private lateinit var SESSION_LABEL: String

        private lateinit var BODY_LABEL: String

        private lateinit var KEY_VALUE_SEPARATOR: String

        private lateinit var USER_ID_LABEL: String

        private lateinit var MSL_ERROR_MESSAGE: String

        /**
         * Log tag used when reading the parameters fails.
         */
        private lateinit var PARAMS_ERROR_TAG: String

        private lateinit var PARAMETER_NAME_MESSAGE: String

        private lateinit var MSL_EXCEPTION_MESSAGE: String

        private lateinit var EXCEPTION_MESSAGE_PREFIX: String

        private lateinit var ELAPSED_TIME_PREFIX: String

        private lateinit var PARAMS_FAILURE_MESSAGE: String

        private lateinit var SENDING_MESSAGE: String

        private lateinit var NO_PARAMS_MESSAGE: String

        private lateinit var NO_HEADERS_MESSAGE: String

        /**
         * Header whose value is stored in mVerticalSync on each response with headers.
         */
        private lateinit var NEXT_HEADER_KEY: String

        /**
         * Loads the string constants.
         *
         * @param firstTime when true, the constants are loaded twice.
         */
        @JvmStatic
        fun initLogTags(firstTime: Boolean) {
            // With true it recurses once with false, so the assignments run twice; with false they
            // run once, so the recursion never goes deeper than one level.
            if (firstTime) {
                initLogTags(false)
            }
            // Each value passes through decodeString, which returns its argument unchanged.
            Companion.CREDENTIALS_LABEL = decodeString("")
            Companion.REQUEST_INFO_LABEL = decodeString("")
            Companion.HEADER_LABEL = decodeString("")
            Companion.PARAM_LABEL = decodeString("")
            Companion.SESSION_LABEL = decodeString("")
            Companion.LOG_TAG = decodeString("")
            Companion.BODY_LABEL = decodeString("")
            Companion.KEY_VALUE_SEPARATOR = decodeString("")
            Companion.USER_ID_LABEL = decodeString("")
            Companion.MSL_ERROR_MESSAGE = decodeString("")
            Companion.PARAMS_ERROR_TAG = decodeString("")
            Companion.INVALID_LENGTH_MESSAGE = decodeString("")
            Companion.FIELD_SEPARATOR = decodeString("")
            Companion.ELAPSED_TIME_PREFIX = decodeString("")
            Companion.PARAMETER_NAME_MESSAGE = decodeString("")
            Companion.SENDING_MESSAGE = decodeString("")
            Companion.NO_PARAMS_MESSAGE = decodeString("")
            Companion.PAYLOAD_KEY = decodeString("")
            Companion.NO_HEADERS_MESSAGE = decodeString("")
            Companion.LENGTH_HEADER = decodeString("")
            Companion.RESPONSE_HEADERS_PREFIX = decodeString("")
            Companion.JSON_ERROR_MESSAGE = decodeString("")
            Companion.EMPTY_RESPONSE_MESSAGE = decodeString("")
            Companion.MSL_EXCEPTION_MESSAGE = decodeString("")
            Companion.NEXT_HEADER_KEY = decodeString("")
            Companion.CLASS_NAME_PREFIX = decodeString("")
            Companion.NULL_RESPONSE_MESSAGE = decodeString("")
            Companion.CLASS_SEPARATOR = decodeString("")
            Companion.PARAMS_FAILURE_MESSAGE = decodeString("")
            Companion.RESPONSE_BODY_PREFIX2 = decodeString("")
            Companion.LAST_FIELD_SEPARATOR = decodeString("")
            Companion.EXCEPTION_MESSAGE_PREFIX = decodeString("")
            Companion.REQUEST_ID_HEADER2 = decodeString("")
            Companion.CONTENT_PREFIX = decodeString("")
            Companion.INVALID_ID_MESSAGE = decodeString("")
            Companion.BUFFERING_UNDERWAY = decodeString("")
        }

        /**
         * Runs once when the class is initialized, so every field is set before any instance
         * method reads it.
         */
        init {
            ClientLoggingMslRequest.Companion.initLogTags(false)
        }
    }
}
