/* Stand-in for the maker's fork of Volley (see Request): what performs a request. */
package com.netflix.android.volley;

public interface Network {
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
