package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.VolleyError;

/** The answer of a request could not be parsed. */
public class ParseException extends VolleyError {
    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
