/*
 * Turns the listener callbacks of a NetflixApolloMslVolleyRequest into the result of a suspended
 * coroutine by resuming the given CancellableContinuation. Each callback resumes it with either an
 * Apollo HttpResponse or a failure. The companion decodes the message strings once in its init
 * block, using its own keystream, before any callback can run. ContinuationHttpEngine creates one
 * callback per request and also uses this companion's decoder for its own strings.
 */
package app.auth.http

import com.apollographql.apollo3.api.http.HttpHeader
import com.apollographql.apollo3.api.http.HttpResponse
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import kotlinx.coroutines.CancellableContinuation
import okio.BufferedSource
import java.io.IOException

class ContinuationHttpCallback(
    private val continuation: CancellableContinuation<HttpResponse>
) : NetflixApolloMslVolleyRequest.ResponseListener {
    companion object {
        private var decodeTable: CharArray? = null

        private lateinit var statusMessagePrefix: String

        private lateinit var networkErrorMessage: String

        private lateinit var headersParamName: String

        init {
            initStrings(false)
        }

        /**
         * With redirect true the assignments run twice; the init block passes false, so they run
         * once.
         */
        private fun initStrings(redirect: Boolean) {
            if (redirect) {
                initStrings(false)
            }
            statusMessagePrefix = decodeString("")

            networkErrorMessage = decodeString("")

            headersParamName = decodeString("")
        }

        /**
         * Same XOR scheme as StringDecoder, but with an offset of 96, so the table differs. For
         * example, index 0 gives (3 + 3 + 96) % 63 = 39.
         */
        fun decodeString(input: String): String {
            var key = 3
            val keyStream = decodeTable ?: CharArray(32767).also { table ->
                decodeTable = table
                repeat(table.size) { index ->
                    key = (key + (key xor index) + 96) % 63
                    table[index] = key.toChar()
                }
            }

            val output = CharArray(input.length)
            val inputChars = input.toCharArray()
            repeat(input.length) { index ->
                output[index] = (inputChars[index].code xor keyStream[index].code).toChar()
            }
            return String(output)
        }
    }

    override fun onError(exception: IOException) {
        // Wrapping the IOException in ApolloNetworkException lets callers that check for that type
        // treat the failure as a network error.
        continuation.resumeWith(
            Result.failure(ApolloNetworkException(networkErrorMessage, exception))
        )
    }

    override fun onResponse(statusCode: Int, headers: List<HttpHeader>, body: BufferedSource?) {
        // A missing body becomes a failure whose message is the prefix followed by the status
        // code, for example the prefix then 500.
        val result = if (body == null) {
            Result.failure(
                NullPointerException(StringBuilder(statusMessagePrefix).append(statusCode).toString())
            )
        } else {
            Result.success(
                HttpResponse.Builder(statusCode)
                    .body(body)
                    .addHeaders(headers)
                    .build()
            )
        }
        continuation.resumeWith(result)
    }
}
