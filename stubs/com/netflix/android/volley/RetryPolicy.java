/* Stand-in for the maker's fork of Volley (see Request): how long to wait and how often to retry. */
package com.netflix.android.volley;

public interface RetryPolicy {
    /** The timeout of the current attempt, in milliseconds. */
    int a();

    /** How many retries were made so far. */
    int b();

    /** Prepares the next attempt, or throws the error when no attempt is left. */
    void a(VolleyError error) throws VolleyError;
}
