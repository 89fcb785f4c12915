/*
 * Sends an Apollo HttpRequest through the MSL Volley request path. The Apollo headers are copied
 * into the Volley header map, one of them decides whether encryption is used, and the request body
 * text becomes the body that is sent. The response string is logged and passed to the listener as
 * an okio source, while MSL errors reach the listener as an IOException.
 */
package com.netflix.nfgsdk.internal.graphql.impl.request

import codec.StringDecoder
import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpRequest
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.msl.volley.GraphQLMSLVolleyRequest
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError
import app.auth.http.ContinuationHttpCallback
import java.io.IOException
import app.activity.StatusCodeError2
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSource
import org.json.JSONObject

public class NetflixApolloMslVolleyRequest(
    private val request: HttpRequest,
    callback: ContinuationHttpCallback?
) : GraphQLMSLVolleyRequest<String>() {

    /**
     * This assignment compiles only because ContinuationHttpCallback is a ResponseListener; with a
     * null callback, responses and errors are dropped.
     */
    private val listener: ResponseListener? = callback

    public interface ResponseListener {
        public fun onResponse(
            statusCode: Int,
            headers: List<HttpHeader>,
            bodySource: BufferedSource?
        )
        public fun onError(ex: IOException)
    }

    public fun hasTrueHeader(
        header:List<HttpHeader>
    ): Boolean {
        // Only the first header with the matching name counts, and toBoolean gives true only for a
        // case-insensitive "true", so a missing header or any other value gives false.
        val isHeaderFlagTrue = header.firstOrNull{ it.name == decodeString("") }?.value?.toBoolean() == true
        return isHeaderFlagTrue
    }

    override fun prepareParams() {}

    init {
        copyHeadersToMap()
    }

    private val isEncrypted: Boolean = hasTrueHeader(request.headers)

    override fun usesEncryption(): Boolean {
        return isEncrypted
    }

    private fun copyHeadersToMap() {
        request.headers.forEach {
            f().put(it.name, it.value)
        }
    }
    override fun getBody(): String {
        // The body text is parsed as a JSON object and serialized again, so a body that is not a
        // JSON object throws JSONException here.
        return JSONObject(
            getOperationName()
        ).toString()
    }

    override fun getOperationName(): String {
        // Each call writes the whole Apollo body into a new buffer and returns it as UTF-8 text; a
        // request with no body throws IllegalStateException.
        val buffer = Buffer()
        val body = request.body ?: throw IllegalStateException(decodeString(""))
        body.writeTo(buffer)
        val payload = buffer.readUtf8()
        Log.e(decodeString(""), decodeString("") + payload)
        return payload
    }

    override fun onMslError(error: StatusCodeError2) {
        listener?.onError(IOException(StatusCodeError(error.statusCode, error.message ?: (decodeString("") + error.statusCode))))
    }

    override fun onMslSuccess(o: String) {
    }

    override fun getDefaultBody(): Any {
        return StringDecoder.DEFAULT
    }

    override fun parseBody(body: String): String {
        Log.e(decodeString(""), decodeString("") + body)
        // The listener always receives status 200 and the request's own headers, with the response
        // string wrapped as a ResponseBody source.
        listener?.onResponse(
            statusCode = 200,
            headers = request.headers,
            bodySource = body.toResponseBody().source()
        )
        return body
    }

    companion object {
        private var keyTable: CharArray? = null

        // Decodes an obfuscated string using a lazily generated key table
        fun decodeString(payload: String): String {
            var key = 0x3
            if (keyTable == null) {
                keyTable = CharArray(0x7FFF)
                for (i in keyTable!!.indices) {
                    // Uses the same table scheme as PayloadStringAdapter.decodeString but with a
                    // step of 0x1A in place of 0x14, so the two tables differ and a string
                    // prepared for one decoder does not suit the other.
                    key = (key + (key xor i) + 0x1A) % 0x3F
                    keyTable!![i] = key.toChar()
                }
            }
            val decodedArray = CharArray(payload.length)
            val encodedArray = payload.toCharArray()
            for (i in encodedArray.indices) decodedArray[i] = (decodedArray[i].code + (encodedArray[i].code xor keyTable!![i].code)).toChar()
            return String(decodedArray)
        }
    }
}
