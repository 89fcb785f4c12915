/*
 * Sends one GraphQL mutation with only the game id and reports the result to a
 * PlaybackSessionListener from an IO coroutine. Unlike the game check, it reads the nullable
 * response data without asserting there are no errors. A response with GraphQL errors and no data
 * therefore reaches handleResponse's null branch instead of the catch. Only thrown exceptions pass
 * through reportError and record an analytics event; every failure found in the response calls
 * onError directly with AgentRegistry.errorFailure.
 */
package com.netflix.mediaclient.service.msg

import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import callback.PlaybackSessionCallback
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.graphql.ItemHolder
import app.graphql.PlaybackSessionRequest

class PlaybackSessionChecker(
    @JvmField val gameId: String,
    @JvmField val clientId: GraphQLRepository,
    listener: PlaybackSessionCallback,
) {
    /**
     * Every outcome of startFetch ends in an onSuccess or onError call on this listener.
     */
    @JvmField
    val listener: PlaybackSessionListener = listener

    fun startFetch() {
        // A fresh, unreferenced scope is used per call, so each call sends its own mutation and
        // none can be cancelled from this class.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = clientId.mutate(PlaybackSessionRequest(gameId))
                // Data that arrives together with GraphQL errors is passed through unchecked; only
                // null data is treated as a failure.
                handleResponse(response.data)
            } catch (e: Exception) {
                // Transport failures become NETWORK_ERROR. Anything else, including exceptions
                // from handleResponse or the listener, becomes PLAYBACK_SESSION_CHECK_FAILED.
                val isNetworkError = e is ApolloNetworkException
                reportError(
                    StatusCodeError2(
                        if (isNetworkError) StatusCode.NETWORK_ERROR else StatusCode.PLAYBACK_SESSION_CHECK_FAILED,
                    )
                )
            }
        }
    }

    /**
     * Uses the tag and prefix cached on PlaybackSessionCheckCoroutine. The order is log, then the
     * ErrorOccurred event tagged with the current gamePlaySessionId, then the listener.
     */
    private fun reportError(error: Status) {
        Log.error(PlaybackSessionCheckCoroutine.logTag, "${PlaybackSessionCheckCoroutine.logPrefix}$error")
        Logger.logEvent(
            ErrorOccurred(
                null,
                ErrorType.notification,
                ErrorDetails(
                    error.getStatusCode().name,
                    error.getStatusCode().value.toString(),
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
        data: ItemHolder?,
    ) {
        val items = data?.innerItem?.items

        // Null data, a null innerItem and a null items list all land here.
        if (items == null) {
            Log.error(PlaybackSessionCheckCoroutine.decode(""), PlaybackSessionCheckCoroutine.decode(""))
            listener.onError(AgentRegistry.errorFailure)
            return
        }

        // An empty list gives null and counts as failure. Items after the first are ignored.
        val result = items
            .firstOrNull()

        if (result?.success == true) {
            listener.onSuccess()
        } else {
            Log.error(PlaybackSessionCheckCoroutine.decode(""), PlaybackSessionCheckCoroutine.decode(""))
            // Calls the listener directly instead of reportError, so an unsuccessful result
            // records no analytics event.
            listener.onError(AgentRegistry.errorFailure)
        }
    }

    companion object {
        const val defaultCode = 0
    }
}
