/*
 * Sends one GraphQL mutation carrying the game id and this device's id, then tells the listener
 * whether the server accepted it. startFetch runs the request on an IO coroutine. A parsed
 * response goes to handleResponse, which calls onSuccess only when the first returned item reports
 * success. A thrown exception goes to reportError, which logs, emits an ErrorOccurred analytics
 * event and then calls onError. All listener calls therefore run on an IO dispatcher thread, not
 * the caller's thread.
 */
package com.netflix.mediaclient.service.msg

import app.activity.AgentErrorCode
import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import android.content.Context
import callback.GameSessionCallback
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.util.DeviceInfo
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.graphql.GameSessionRequest
import app.graphql.RegisterPushConsentData

class GameSessionChecker(
    @JvmField val gameId: String,
    context: Context,
    @JvmField val clientId: GraphQLRepository,
    listener: GameSessionCallback,
) {
    /**
     * The constructor's callback is held under the GameSessionListener type, and every outcome of
     * startFetch ends in an onSuccess or onError call on it.
     */
    @JvmField
    val listener: GameSessionListener = listener

    /**
     * Read once at construction, so repeated startFetch calls send the same device id.
     */
    @JvmField
    val deviceId: String = DeviceInfo.getDeviceId(context)

    fun startFetch() {
        // A new scope is made on each call and no reference to it is kept, so the request cannot
        // be cancelled from here, and calling startFetch twice sends two mutations.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = clientId.mutate(GameSessionRequest(gameId, deviceId))
                // dataAssertNoErrors throws when the response carries GraphQL errors or no data,
                // which sends that case to the catch below. Exceptions thrown inside
                // handleResponse or by the listener are caught there too.
                handleResponse(response.dataAssertNoErrors)
            } catch (e: Exception) {
                // Only Apollo's transport failure maps to NETWORK_ERROR. GraphQL errors, parse
                // failures and listener exceptions all become GAME_SESSION_CHECK_FAILED.
                val isNetworkError = e is ApolloNetworkException

                reportError(
                    StatusCodeError2(
                        if (isNetworkError) StatusCode.NETWORK_ERROR else StatusCode.GAME_SESSION_CHECK_FAILED,
                    )
                )
            }
        }
    }

    /**
     * Logs first, then records the analytics event tagged with the gamePlaySessionId current at
     * reporting time, and only then calls the listener.
     */
    fun reportError(error: AgentErrorCode) {
        val message = PlaybackSessionCheckCoroutine.decode("") + error
        Log.error(PlaybackSessionCheckCoroutine.decode(""), message)
        Logger.logEvent(
            ErrorOccurred(
                null,
                ErrorType.notification,
                ErrorDetails(
                    error.statusCode.name,
                    error.statusCode.value.toString(),
                    false,
                    null,
                    null
                ),
                NetflixPlatformProvider.gamePlaySessionId
            )
        )
        listener.onError(error)
    }

    private fun handleResponse(
        data: RegisterPushConsentData,
    ) {
        val items = data.registerPushConsent.items

        // This path calls the listener directly and skips reportError, so no ErrorOccurred event
        // is recorded for a missing item list.
        if (items == null) {
            Log.error(PlaybackSessionCheckCoroutine.decode(""), PlaybackSessionCheckCoroutine.decode(""))
            listener.onError(AgentRegistry.failure)
            return
        }

        // An empty list yields null here and falls to the failure branch. Only the first item
        // counts, so [success=false, success=true] reports failure.
        val result = items
            .firstOrNull()

        if (result?.success == true) {
            listener.onSuccess()
        } else {
            Log.error(PlaybackSessionCheckCoroutine.decode(""), PlaybackSessionCheckCoroutine.decode(""))
            reportError(AgentRegistry.failure)
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
