/*
 * Builds the request that sends one stored client-log envelope, handing it the account component
 * as its error handler and the user agent, both as given and possibly null.
 */
package com.netflix.mediaclient.service.logging.client.volley

import android.content.Context
import app.context.AccountComponent
import callback.RequestCallback
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.NetflixDataRequest

/** Builds the requests that carry the client log's envelopes, for the session agent and the user agent. */
class VolleyLogger(
    private val accountComponent: AccountComponent?,
    private val userAgent: UserAgent?,
) {
    fun buildRequest(
        context: Context,
        profileGuid: String?,
        payloadKey: String?,
        payload: String,
        extras: Map<String, String>?,
        callback: RequestCallback,
    ): NetflixDataRequest {
        val request = LoggingEventsCLv2HttpsRequest(context, profileGuid, payloadKey, payload, extras, callback)
        // These are set before the request is returned, so callers never get it without them.
        request.errorHandler = accountComponent
        request.userAgent = userAgent
        return request
    }
}
