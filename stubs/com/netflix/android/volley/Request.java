/*
 * Stand-in for the maker's fork of Volley (com.netflix.android.volley), which no registry serves.
 * Only the members that the project calls, under the names the fork gives them; the HTTP work of
 * plain requests is handed on to the served com.android.volley:volley (see toolbox.BasicNetwork).
 */
package com.netflix.android.volley;

import java.net.URI;
import java.util.Collections;
import java.util.Map;

/**
 * A request that a {@link RequestQueue} dispatches: its network thread parses the response with
 * {@link #parseNetworkResponse(NetworkResponse)} and its delivery hands the result to
 * {@link #a(Object)} or the error to {@link #a(VolleyError)}.
 */
public abstract class Request<T> implements Comparable<Request<T>> {

    /** The fork's priorities, lowest first. */
    public enum Priority {
        a, b, c, d
    }

    /** The HTTP method (0 GET, 1 POST). */
    public int c;
    /** The retry policy. */
    public RetryPolicy l;

    private boolean shouldCache = true;
    private volatile boolean canceled;
    private String redirectUrl;
    private int sequence;
    private RequestQueue queue;

    public Request(int method) {
        this.c = method;
        this.l = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /** Keeps the response of this request out of the cache. */
    public final Request<T> t() {
        this.shouldCache = false;
        return this;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    /** Resolves the redirect location against the URL that it answered. */
    public static String a(String url, String location) {
        if (url == null || location == null) {
            return location;
        }
        try {
            return URI.create(url).resolve(location).toString();
        } catch (IllegalArgumentException e) {
            return location;
        }
    }

    /** Takes the URL that a redirect points to. */
    public void a(String newUrl) {
        this.redirectUrl = newUrl;
    }

    public final String getRedirectUrl() {
        return redirectUrl;
    }

    /** Lets the request turn a network error into a more precise one before it is delivered. */
    public VolleyError b(VolleyError error) {
        return error;
    }

    /** The request's headers. */
    public Map<String, String> f() throws AuthFailureError {
        return Collections.emptyMap();
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return f();
    }

    /** The POST parameters. */
    public Map<String, String> h() {
        return null;
    }

    /** The content type of the body. */
    public String d() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The tag that the traffic of this request is counted under. */
    public int o() {
        return 0;
    }

    /** The URL. */
    public String p() {
        return null;
    }

    /** The bytes sent as the body of a plain HTTP request, null for none. */
    public byte[] getPostBody() throws AuthFailureError {
        return null;
    }

    public Priority getPriority() {
        return Priority.b;
    }

    public RetryPolicy getRetryPolicy() {
        return l;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.l = retryPolicy;
    }

    public final int getTimeoutMs() {
        return l == null ? DefaultRetryPolicy.DEFAULT_TIMEOUT_MS : l.a();
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Parses the network's answer; the fork's name for it is {@link #a(NetworkResponse)}. */
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        return a(response);
    }

    public abstract Response<T> a(NetworkResponse response);

    /** Delivers the parsed result. */
    public abstract void a(T response);

    /** Delivers an error. */
    public void a(VolleyError error) {
    }

    final void setQueue(RequestQueue queue, int sequence) {
        this.queue = queue;
        this.sequence = sequence;
    }

    final void finish() {
        RequestQueue owner = queue;
        if (owner != null) {
            owner.finish(this);
        }
    }

    @Override
    public int compareTo(Request<T> other) {
        Priority left = getPriority();
        Priority right = other.getPriority();
        return left == right ? this.sequence - other.sequence : right.ordinal() - left.ordinal();
    }
}
