/*
 * Routes each Volley request by its type. It turns a secure-message answer into a NetworkResponse
 * and an IOException into a VolleyError.
 */
package app.netflix.volley

import android.content.Context
import com.netflix.android.volley.Network
import com.netflix.android.volley.NetworkResponse
import com.netflix.android.volley.Request
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.service.msl.volley.MSLVolleyRequest
import network.NetworkStackConfig
import java.io.IOException
import java.util.HashMap

/**
 * The network of the network agent's request queue: a secure-message request sends itself through
 * its session ([MSLVolleyRequest.createMslRequest]); any other request goes out as plain HTTP
 * through the stack's network.
 */
class NavigationSessionManager(
    val context: Context,
    val stackConfig: NetworkStackConfig,
) : Network {
    @Throws(VolleyError::class)
    override fun performRequest(request: Request<*>): NetworkResponse {
        if (request !is MSLVolleyRequest<*>) {
            return stackConfig.network.performRequest(request)
        }
        // A request whose p() is null gets onAuthRequired before its message is built.
        if (request.p() == null) {
            request.onAuthRequired()
        }
        val headers = HashMap<String, String>()
        try {
            val response = request.createMslRequest(headers)
                ?: throw VolleyError(VolleyStrings.decode(""))
            // NetworkResponse takes one string per header, so list values are joined with commas
            // and other values turned into text, e.g. ["a","b"] becomes "a,b"; a null header map
            // stays null.
            @Suppress("UNCHECKED_CAST")
            val responseHeaders = (response.headers as Map<String, Any?>?)
                ?.mapValues { (_, value) -> if (value is List<*>) value.joinToString(",") else value.toString() }
            // The status is fixed at 200, whatever the answer carried.
            return NetworkResponse(200, response.body, responseHeaders)
        } catch (e: IOException) {
            // Wrapping the IOException lets the failure reach Volley as the VolleyError its
            // performRequest declares.
            throw VolleyError(e)
        }
    }
}
