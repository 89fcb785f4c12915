/*
 * Stand-in for the maker's fork of Volley (see Request): the default retry policy, handing the
 * counting on to the served com.android.volley.DefaultRetryPolicy.
 */
package com.netflix.android.volley;

/**
 * Counts with Volley's own DefaultRetryPolicy at its default retry count; once that policy gives
 * up, the given error itself is rethrown.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    public static final int DEFAULT_TIMEOUT_MS = com.android.volley.DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
    public static final int DEFAULT_MAX_RETRIES = com.android.volley.DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
    public static final float DEFAULT_BACKOFF_MULT = com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;

    private final com.android.volley.DefaultRetryPolicy policy;

    public DefaultRetryPolicy(int initialTimeoutMs, float backoffMultiplier) {
        this.policy = new com.android.volley.DefaultRetryPolicy(initialTimeoutMs, DEFAULT_MAX_RETRIES, backoffMultiplier);
    }

    @Override
    public int a() {
        return policy.getCurrentTimeout();
    }

    @Override
    public int b() {
        return policy.getCurrentRetryCount();
    }

    @Override
    public void a(VolleyError error) throws VolleyError {
        try {
            policy.retry(new com.android.volley.VolleyError(error));
        } catch (com.android.volley.VolleyError exhausted) {
            throw error;
        }
    }
}
