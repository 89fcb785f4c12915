/*
 * Sends a GraphQL-style request through an MSL session instead of a plain HTTP call, and turns the
 * reply into a Volley response. On the way out, createMslRequest wraps executeRequest. That method
 * merges headers, builds a JSON body from getOperationName and adds user credentials from
 * credentialRegistry when a registry exists. It then submits the request through the session's
 * encoder and blocks in readResponse. On the way back, parseNetworkResponse logs the headers,
 * records the ETag, wraps the data in an HttpResult and calls parseResponse, which checks the
 * status and hands the body to the subclass's parseBody. Header names, keys and log text come from
 * companion fields that initStrings fills when the companion is initialised.
 */
package com.netflix.mediaclient.service.msl.volley

import android.os.SystemClock
import codec.StringDecoder
import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Response
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.webclient.volley.ParseException
import com.netflix.mediaclient.service.webclient.volley.ParsingException
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.MslErrorException
import com.netflix.msl.MslException
import app.auth2.ObjectConverter
import payload.MslPayload
import app.netflix.volley.VolleyNetworkAgent
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject
import app.error.RequestInfo
import app.net2.BaseService
import app.net2.HttpRequestTask
import service.MslSessionService
import app.net2.ResponseData
import app.msl.session.HttpResult
import app.msl.session.MslSessionBase
import app.msl.session.ServiceRequest

/**
 * Subclasses supply getOperationName, parseBody and prepareParams, and can override usesEncryption
 * and getDefaultBody.
 */
abstract class GraphQLMSLVolleyRequest<T> : MSLVolleyRequest<T>() {

    /**
     * This value goes to buildRequest as its last argument, separately from the encrypted flag,
     * which depends only on whether a user token was found.
     */
    open fun usesEncryption(): Boolean {
        return false
    }

    /**
     * The caller's map is changed in place. The getHeaders entries are added to it, and the same
     * map object is given to both RequestInfo and HttpRequestTask. The call blocks until
     * readResponse returns or throws.
     */
    fun executeRequest(map: HashMap<String, String>): ResponseData {
        Log.debug(logTag, executeRequestFormat, javaClass.simpleName)
        // The lifecycle is read once here and later cast to MslSessionBase. If it is another type,
        // the cast throws ClassCastException before anything is sent.
        val c = sessionLifecycle
        var headers: Map<String, String>?
        try {
            headers = getHeaders()
        } catch (th: Throwable) {
            Log.error(errorTag, headersErrorMessage, th)
            headers = null
        }
        map.putAll(headers!!)
        val body = getRequestBody()
        // The method name depends on this.c: zero selects methodName, and any other value selects
        // postMethodName.
        val requestInfo = RequestInfo(urlPath, if (this.c == 0) methodName else postMethodName, map, null, body)
        if (Log.debugEnabled) {
            Log.debug(logTag, urlLogPrefix + url)
            Log.debug(logTag, requestLogPrefix + requestInfo)
        }

        val username: String?
        val usertoken: MslPayload?
        val registry = credentialRegistry
        // Without a registry, both credentials stay null, so the request is built with no user
        // identity and encrypted is false.
        if (registry != null) {
            username = registry.getUserId()
            usertoken = registry.getPayload()
            if (Log.debugEnabled) {
                Log.debug(logTag, userLogPrefix + username)
                Log.debug(logTag, credentialLogPrefix + usertoken)
            }
        } else {
            username = null
            usertoken = null
        }

        val requestUrl = url
        // An empty body is rejected before anything is sent
        if (StringUtils.isEmpty(body)) {
            throw NullPointerException()
        }

        val bodyBytes = body.toByteArray(StandardCharsets.UTF_8)
        // This is true only when the registry returned a non-null payload. A user id without a
        // payload still gives false.
        val encrypted = usertoken != null
        val defaultBody = getDefaultBody()
        val emptyList = Collections.emptyList<Any>()
        val useEncryption = usesEncryption()
        val keyExchange = c as MslSessionBase

        // This is the BaseService
        val service: BaseService = MslSessionService(keyExchange)

        // The target URL is derived from both the default body and the request url, so overriding
        // getDefaultBody also changes this URL.
        val builtUrl = keyExchange.buildUrl(defaultBody, requestUrl)
        // This builds a MSL payload containing the request data
        val mslRequest = keyExchange.buildRequest(bodyBytes, username, usertoken, encrypted, useEncryption)

        // This builds a ServiceRequest which contains the HttpRequestTask
        val serviceRequest = ServiceRequest()
        // The same merged header map is passed to the task, so the headers sent on the wire
        // include the getHeaders entries added above.
        val requestTask = HttpRequestTask(keyExchange.platformHost, keyExchange.messageStore, builtUrl, map, defaultBody, emptyList)
        serviceRequest.requestTask = requestTask
        // readResponse receives the whole ServiceRequest, so requestTask and responseFuture must
        // both be set before that call.
        serviceRequest.responseFuture = keyExchange.mslEncoder.submit(keyExchange.session, mslRequest, requestTask)

        try {
            return service.readResponse(serviceRequest)
        } finally {
            // This runs after a successful read and after a throwing one, so the connections are
            // released on both paths.
            ObjectConverter.disconnectAll(serviceRequest)
        }
    }

    final override fun onAuthRequired() {
        // The auth URL is taken from the client's cached URL. If eventService is not a
        // VolleyNetworkAgent, the cast throws ClassCastException.
        parseUrl((eventService as VolleyNetworkAgent).mslClient.getCachedUrl().toExternalForm())
    }

    @Throws(IOException::class)
    final override fun createMslRequest(headers: HashMap<String, String>): ResponseData {
        return try {
            // Session failures come out as IOException. The MslErrorException clause is checked
            // first, so an exception matching both clauses gets handleMslError and a plain wrap.
            executeRequest(headers)
        } catch (e: MslErrorException) {
            handleMslError(e)
            throw IOException(e)
        } catch (e2: MslException) {
            Log.error(logTag, mslErrorMessage, e2)

            // Example: an MslException caused by a wrapper around a SocketTimeoutException
            // rethrows that timeout itself, while one with no cause is wrapped as IOException(e2).
            var errorCause: Throwable = e2
            if (e2.cause != null) {
                errorCause = MSLVolleyRequest.findRootCause(e2.cause!!)!!
            }
            if (errorCause is IOException) {
                throw errorCause
            }
            throw IOException(e2)
        }
    }

    @Suppress("UNCHECKED_CAST")
    final override fun parseNetworkResponse(response: NetworkResponse): Response<T> {
        // The superclass handles the response first, and only then are the headers read here.
        super.parseNetworkResponse(response)

        val responseHeaders = response.headers
        if (responseHeaders != null) {
            val contentType = responseHeaders[contentTypeHeader]
            val contentLength = response.headers[contentLengthHeader]
            // cacheTag is overwritten on every response and becomes null when the ETag header is
            // absent.
            cacheTag = response.headers[etagHeader]
            if (Log.debugEnabled) {
                Log.debug(logTag, headerLogPrefix + contentType + separatorMessage + contentLength + dataSeparator + cacheTag)
            }
            // The parsed number is not kept. A value such as "12a" only produces a log entry, and
            // parsing goes on.
            if (!StringUtils.isEmpty(contentLength)) {
                try {
                    java.lang.Long.parseLong(contentLength)
                } catch (ex: Throwable) {
                    Log.error(logTag, invalidLengthMessage, ex)
                }
            }
            if (!StringUtils.isEmpty(contentType)) {
                try {
                    java.lang.Long.parseLong(contentType)
                } catch (ex: Throwable) {
                    Log.error(logTag, invalidTypeMessage, ex)
                    // Guard loop; never entered while guardValue keeps its initial value
                    if ((guardValue xor 0x1737) != 0) {
                        while (true) {
                            val current = guardValue
                            val shifted = current + 52
                            if (shifted != 34) {
                                if (shifted != 123) {
                                    continue
                                }
                            } else {
                                guardValue = (current shr 15) + current
                            }
                            while (true) {
                                guardValue = guardValue shr 83 shr 120
                            }
                        }
                    }
                }
            }
        } else {
            // Missing headers only cause a warning. The body is still parsed and cacheTag keeps
            // its previous value.
            Log.warn(logTag, missingHeadersMessage)
        }

        val data = response.data
        if (data != null) {
            val length = data.size
        }

        val objectHttpResponse: HttpResult
        try {
            Log.debug(logTag, parsingStartMessage)
            // A failure while building the HttpResult is returned as a ParseException response,
            // not thrown to Volley.
            objectHttpResponse = HttpResult(parserName, response.headers, response.a, data)
        } catch (th: Throwable) {
            Log.error(logTag, responseParseErrorMessage, th)
            return Response(ParseException(th))
        }

        val parsedResponse: Any?
        try {
            // A VolleyError from parsing is returned unchanged, and any other exception is wrapped
            // in a new VolleyError.
            parsedResponse = parseResponse(objectHttpResponse)
            if (Log.debugEnabled) {
                Log.debug(logTag, parsedLogMessage, parsedResponse)
            }
        } catch (volleyError: Exception) {
            if (volleyError is VolleyError) {
                return Response(volleyError)
            }
            return Response(VolleyError(volleyError))
        }

        if (parsedResponse == null) {
            return Response(ParseException(nullCheckMessage))
        }
        // parseResponse returns the String from parseBody. Because this cast is unchecked, a T
        // that cannot hold a String fails later, where the value is used.
        return Response(parsedResponse as T, null)
    }

    @Throws(VolleyError::class)
    fun parseResponse(objectHttpResponse: HttpResult): Any {
        // sentTimeMs first holds the start time and is turned into a duration below. If parsing
        // throws, it keeps the raw start time.
        sentTimeMs = SystemClock.elapsedRealtime()

        val parsedString: String?
        try {
            // The status is checked before the body is read. A StatusCodeError skips the debug log
            // and is rethrown as a VolleyError.
            checkStatus(objectHttpResponse)
            parsedString = parseBody(objectHttpResponse.readBody())
        } catch (e: Exception) {
            val isStatusError = e is StatusCodeError
            if (!isStatusError) {
                Log.debug(errorTag, e, parseErrorPrefix + e.message)
            }
            if (isStatusError) {
                throw e as VolleyError
            }
            if (e is VolleyError) {
                throw e
            } else {
                throw VolleyError(e)
            }
        }

        // Example: a start time of 10000 and an end time of 10250 leave sentTimeMs at 250 ms.
        sentTimeMs = SystemClock.elapsedRealtime() - sentTimeMs
        if (Log.debugEnabled) {
            Log.info(logTag, elapsedLogPrefix + sentTimeMs + classLogSuffix + javaClass)
        }
        // A null from parseBody becomes a ParsingException, so this method never returns null.
        if (parsedString != null) {
            return parsedString
        } else {
            throw ParsingException()
        }
    }

    /**
     * This receives the body text after a successful status check. Its non-null result is returned
     * by parseResponse.
     */
    abstract fun parseBody(body: String): String?

    override fun getDefaultBody(): Any {
        // The result also feeds buildUrl and the HttpRequestTask in executeRequest, not only the
        // body.
        return StringDecoder.DEFAULT
    }

    /**
     * The order is fixed: first the superclass headers, then the operation pair, then
     * prepareParams, then the extra pair. The extra key and value are read only after
     * prepareParams returns. A null key or value throws NullPointerException here.
     */
    final override fun buildRequestHeaders(): MutableMap<String, String> {
        val requestHeaders = super.buildRequestHeaders()
        requestHeaders.put(operationKey!!, operationValue!!)
        prepareParams()
        requestHeaders.put(extraParamKey!!, extraParamValue!!)
        return requestHeaders
    }

    abstract fun prepareParams()

    override fun getRequestBody(): String {
        // The body is a JSON object with a single key holding the operation name.
        val operationName = getOperationName()
        Log.debug(logTag, queryLogMessage, operationName)

        // Build the GraphQL request
        val obj = JSONObject()
        try {
            obj.put(operationJsonKey, operationName)
        } catch (e: JSONException) {
            // If the put fails, the object stays empty and "{}" is returned. That string is not
            // empty, so it still passes the emptiness check in executeRequest.
            Log.error(logTag, jsonErrorMessage, e)
        }
        return obj.toString()
    }

    abstract fun getOperationName(): String

    companion object {
        @JvmField
        var guardValue = 5943

        /**
         * Every field below stays null until initStrings assigns it, and code that reads these
         * fields with !! would throw NullPointerException before that.
         */
        internal var logTag: String? = null
        internal var extraParamValue: String? = null
        internal var operationKey: String? = null
        internal var dataSeparator: String? = null
        internal var credentialLogPrefix: String? = null
        internal var classLogSuffix: String? = null
        internal var headerLogPrefix: String? = null
        internal var parsingStartMessage: String? = null
        internal var userLogPrefix: String? = null
        internal var errorTag: String? = null
        internal var exceptionParamName: String? = null
        internal var requestLogPrefix: String? = null
        internal var parsedLogMessage: String? = null
        internal var contentLengthHeader: String? = null
        internal var invalidLengthMessage: String? = null
        internal var operationJsonKey: String? = null
        internal var queryLogMessage: String? = null
        internal var elapsedLogPrefix: String? = null
        internal var invalidTypeMessage: String? = null
        internal var jsonErrorMessage: String? = null
        internal var urlLogPrefix: String? = null
        internal var contentTypeHeader: String? = null
        internal var nullCheckMessage: String? = null
        internal var executeRequestFormat: String? = null
        internal var mslErrorMessage: String? = null
        internal var extraParamKey: String? = null
        internal var postMethodName: String? = null
        internal var operationValue: String? = null
        internal var methodName: String? = null
        internal var headersErrorMessage: String? = null
        internal var responseParseErrorMessage: String? = null
        internal var separatorMessage: String? = null
        internal var parserName: String? = null
        internal var missingHeadersMessage: String? = null
        internal var parseErrorPrefix: String? = null
        internal var etagHeader: String? = null

        init {
            // initStrings runs once when the companion is initialised, so the fields are set
            // before the first instance uses them.
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            elapsedLogPrefix = StringCipher.decode("")
            nullCheckMessage = StringCipher.decode("")
            operationKey = StringCipher.decode("")
            parsedLogMessage = StringCipher.decode("")
            invalidTypeMessage = StringCipher.decode("")
            parsingStartMessage = StringCipher.decode("")
            headersErrorMessage = StringCipher.decode("")
            parserName = StringCipher.decode("")
            userLogPrefix = StringCipher.decode("")
            mslErrorMessage = StringCipher.decode("")
            credentialLogPrefix = StringCipher.decode("")
            extraParamValue = StringCipher.decode("")
            methodName = StringCipher.decode("")
            urlLogPrefix = StringCipher.decode("")
            headerLogPrefix = StringCipher.decode("")
            extraParamKey = StringCipher.decode("")
            etagHeader = StringCipher.decode("")
            separatorMessage = StringCipher.decode("")
            contentTypeHeader = StringCipher.decode("")
            executeRequestFormat = StringCipher.decode("")
            jsonErrorMessage = StringCipher.decode("")
            classLogSuffix = StringCipher.decode("")
            operationValue = StringCipher.decode("")
            postMethodName = StringCipher.decode("")
            contentLengthHeader = StringCipher.decode("")
            requestLogPrefix = StringCipher.decode("")
            queryLogMessage = StringCipher.decode("")
            missingHeadersMessage = StringCipher.decode("")
            errorTag = StringCipher.decode("")
            dataSeparator = StringCipher.decode("")
            parseErrorPrefix = StringCipher.decode("")
            operationJsonKey = StringCipher.decode("")
            responseParseErrorMessage = StringCipher.decode("")
            logTag = StringCipher.decode("")
            invalidLengthMessage = StringCipher.decode("")
            exceptionParamName = StringCipher.decode("")
        }
    }
}
