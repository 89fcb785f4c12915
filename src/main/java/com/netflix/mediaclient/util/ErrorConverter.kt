/*
 * Turns a failed request into a status object that carries the error's own message, which may be
 * null.
 */
package com.netflix.mediaclient.util

import app.activity.StatusCodeError2
import com.netflix.android.volley.ServerError
import com.netflix.android.volley.VolleyError
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.webclient.volley.StatusCodeError

/** Turns a failed request's error into the status that the SDK reports. */
object ErrorConverter {
    @JvmStatic
    fun convert(error: VolleyError): StatusCodeError2 {
        // The branches are tried in order, so an error of the first type keeps its own code.
        val code = when (error) {
            is StatusCodeError -> error.statusCode
            is ServerError -> StatusCode.SERVER_ERROR
            else -> StatusCode.NETWORK_ERROR
        }
        val status = StatusCodeError2(code)
        status.message = error.message
        return status
    }
}
