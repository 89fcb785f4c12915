/* Stand-in for the maker's fork of Volley (see Request): hands results and errors to their requests. */
package com.netflix.android.volley;

public interface ResponseDelivery {
    void postResponse(Request<?> request, Response<?> response);

    void postError(Request<?> request, VolleyError error);
}
