package app.msl.request

import app.auth2.ObjectConverter
import app.context.AppContext
import app.msl.session.MslSessionHolder
import app.msl.session.ServiceRequest
import app.net2.HttpRequestTask
import json.JsonObject2
import json.JsonTokener
import service.MslSessionService
import java.io.StringReader
import java.nio.charset.StandardCharsets

/**
 * Sends one request of the session agent to the service as a secure message, and reads the JSON
 * object that the answer's payload carries.
 */
class MslRequestSender(private val session: MslSessionHolder) {

    fun send(request: JsonObject2, interceptors: List<*>): JsonObject2 = send(null, request, interceptors)

    /** Sends the request; an auth token, when given, goes with it as a header of the HTTP call. */
    fun send(authToken: String?, request: JsonObject2, interceptors: List<*>): JsonObject2 {
        val platform = session.platformHost as AppContext
        val url = session.buildUrl(null, platform.urlBuilder.buildUrl().toExternalForm())
        val headers = HashMap<String, String>()
        if (authToken != null) {
            headers[AUTH_TOKEN_HEADER] = authToken
        }
        val message = session.buildRequest(request.toString().toByteArray(StandardCharsets.UTF_8), null, null, false, false)
        val serviceRequest = ServiceRequest()
        val task = HttpRequestTask(session.platformHost, session.messageStore, url, headers, null, interceptors)
        serviceRequest.requestTask = task
        serviceRequest.responseFuture = session.mslEncoder.submit(session.session, message, task)
        val response = try {
            MslSessionService(session).readResponse(serviceRequest)
        } finally {
            ObjectConverter.disconnectAll(serviceRequest)
        }
        val text = String(response.body, StandardCharsets.UTF_8)
        return if (text.isBlank()) JsonObject2() else JsonObject2(JsonTokener(StringReader(text)))
    }

    companion object {
        private const val AUTH_TOKEN_HEADER = "Authorization"
    }
}
