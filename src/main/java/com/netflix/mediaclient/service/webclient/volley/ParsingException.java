package com.netflix.mediaclient.service.webclient.volley;

import com.netflix.android.volley.VolleyError;

/** Parsing the answer of a request gave no result. */
public class ParsingException extends VolleyError {
    public ParsingException() {
    }
}
