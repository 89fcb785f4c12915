/* Stand-in for the maker's fork of Volley (see Request): the server answered with an error status. */
package com.netflix.android.volley;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
