/*
 * Wraps a Volley error together with the SDK's status code, so a caller can read the code back
 * from the error. The message is the code's text unless one is given.
 */
package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.VolleyError;
import com.netflix.mediaclient.StatusCode;

/** A failed request, with the status code that the SDK reports for it. */
public class StatusCodeError extends VolleyError {
    public final StatusCode statusCode;

    public StatusCodeError(StatusCode statusCode) {
        // String.valueOf gives the text null for a null code instead of throwing.
        super(String.valueOf(statusCode));
        this.statusCode = statusCode;
    }

    public StatusCodeError(StatusCode statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public StatusCodeError(StatusCode statusCode, Throwable cause) {
        super(String.valueOf(statusCode), cause);
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }
}
