/*
 * Runs one RefreshOperation mutation for an AccountRefresher and reports through its callback:
 * onRefreshed receives the mutation's value, and any exception becomes a Status passed to
 * onRefreshFailed. Network failures map to a NETWORK_ERROR status and all others to
 * AgentRegistry.defaultError. Each failure is logged and sent to Logger as an identity
 * ErrorOccurred event.
 */
package account2

import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.event.discrete.game.mobile.ErrorOccurred
import com.netflix.cl.model.game.mobile.Error
import com.netflix.cl.model.game.mobile.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status

import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import app.graphql.RefreshOperation

internal class RefreshCoroutine(private val owner: AccountRefresher) {
    suspend fun execute() {
        try {
            val response = owner.graphQL.mutate(RefreshOperation())
            // An exception thrown inside onRefreshed is also caught below, so onRefreshFailed can
            // follow an onRefreshed call. When started from AccountRefresher.refresh, both
            // callbacks run on a Dispatchers.IO thread.
            owner.callback.onRefreshed(response.dataAssertNoErrors.value())
        } catch (th: Exception) {
            Log.error(logTag, th.localizedMessage ?: "", th)
            var statusCode: Status? = null
            // Any other exception leaves statusCode null, and the default is filled in below.
            if (th is ApolloNetworkException) {
                statusCode = StatusCodeError2(StatusCode.NETWORK_ERROR)
                // Opaque branch; not taken while flags keeps its initial value.
                if ((flags xor 0x14d3) != 0) {
                    while (true) {
                        val current = flags
                        val next = current + 104
                        if (next != 38) {
                            if (next != 196) {
                                continue
                            }
                            while (true) {
                                flags = flags + current + current
                            }
                        }
                        flags = (current xor 0x45e) + current
                        break
                    }
                }
            }
            if (statusCode == null) {
                statusCode = AgentRegistry.defaultError
            }
            Logger.logEvent(
                ErrorOccurred(
                    ErrorType.identity,
                    Error(statusCode.statusCode().name, statusCode.statusCode().value.toString(), false, null)
                )
            )
            owner.callback.onRefreshFailed(statusCode)
        }
    }

    companion object {
        var flags: Int = 5331

        internal lateinit var illegalStateMessage: String

        internal lateinit var logTag: String

        init {
            initStrings(false)
        }

        /**
         * Passing true assigns the fields twice: first through the nested call with false, then
         * directly. The companion init passes false, so both lateinit fields are set before any
         * use.
         */
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            illegalStateMessage = LogoutManager.decodeString("")
            logTag = LogoutManager.decodeString("")
        }
    }
}
