/* Stand-in for the maker's fork of Volley (see Request): what the network answered. */
package com.netflix.android.volley;

import java.util.Collections;
import java.util.Map;

public final class NetworkResponse {
    /** The HTTP status code. */
    public final int a;
    /** The body. */
    public final byte[] b;
    /** The headers. */
    public final Map<String, String> c;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.a = statusCode;
        this.b = data;
        this.c = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.data = this.b;
        this.headers = this.c;
    }
}
