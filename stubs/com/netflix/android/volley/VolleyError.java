/* Stand-in for the maker's fork of Volley (see Request): a failed request. */
package com.netflix.android.volley;

public class VolleyError extends Exception {
    /** The network's answer, when there was one. */
    public final NetworkResponse a;

    public VolleyError() {
        this.a = null;
    }

    public VolleyError(NetworkResponse response) {
        this.a = response;
    }

    public VolleyError(String message) {
        super(message);
        this.a = null;
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
        this.a = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.a = null;
    }
}
