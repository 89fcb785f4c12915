package com.netflix.mediaclient.service.logging.client.volley

import android.content.Context
import app.msl.session.MslSessionBase
import app.net2.ResponseData
import app.activity.StatusCodeError2
import callback.RequestCallback
import com.netflix.mediaclient.service.webclient.volley.ParsingException
import payload.MslPayload
import service.MslSessionService

/**
 * Sends one stored envelope of the client log as a secure message of the session. The callback
 * hears the stored payload's key: at delivery, so that the payload can go, or at failure, so that
 * it stays for a later attempt.
 */
class LoggingEventsCLv2HttpsRequest(
    context: Context,
    val profileGuid: String?,
    val payloadKey: String?,
    private val payload: String,
    private val extras: Map<String, String>?,
    private val callback: RequestCallback,
) : ClientLoggingMslRequest<String>() {

    init {
        this.context = context
        this.description = profileGuid
    }

    override fun getContent(): String = payload

    /** Puts the envelope's extra data into the request's headers. */
    override fun doOnPrepare() {
        if (extras != null) {
            f().putAll(extras)
        }
    }

    override fun doBuildRequest(
        data: ByteArray,
        headers: Map<String, String>?,
        userId: String?,
        credentials: MslPayload?,
    ): ResponseData {
        val session = sessionLifecycle as MslSessionBase
        return MslSessionService(session).send(url, getDefaultBody(), headers, data, userId, credentials, credentials != null)
    }

    override fun readBody(input: ByteArray?) {
        if (input == null || input.isEmpty()) {
            throw ParsingException()
        }
    }

    override fun onMslSuccess(data: String) {
        callback.onReady(payloadKey)
    }

    override fun onMslError(error: StatusCodeError2) {
        callback.onDone(payloadKey)
    }
}
