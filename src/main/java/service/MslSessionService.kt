package service

import app.auth2.ObjectConverter
import app.msl.session.MslSessionBase
import app.msl.session.ServiceRequest
import app.net2.BaseService
import app.net2.HttpRequestTask
import app.net2.ResponseData
import payload.MslPayload

/** Reads the answers to the secure messages of a request's session. */
class MslSessionService(session: MslSessionBase) : BaseService(session) {

    /**
     * Sends the body as a secure message of the session to the URL that the session builds from the
     * endpoint kind and the request's URL, for the user when one is given, and reads the answer.
     */
    fun send(
        url: String?,
        endpoint: Any?,
        headers: Map<String, String>?,
        body: ByteArray,
        userId: String?,
        userAuth: MslPayload?,
        encrypted: Boolean,
    ): ResponseData {
        val builtUrl = client.buildUrl(endpoint, url)
        val message = client.buildRequest(body, userId, userAuth, encrypted, false)
        val serviceRequest = ServiceRequest()
        val task = HttpRequestTask(client.platformHost, client.messageStore, builtUrl, headers, endpoint, emptyList<Any>())
        serviceRequest.requestTask = task
        serviceRequest.responseFuture = client.mslEncoder.submit(client.session, message, task)
        try {
            return readResponse(serviceRequest)
        } finally {
            ObjectConverter.disconnectAll(serviceRequest)
        }
    }
}
