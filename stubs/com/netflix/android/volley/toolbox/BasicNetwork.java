/*
 * Stand-in for the maker's fork of Volley (see ../Request): performs plain HTTP requests by handing
 * them on to the served com.android.volley.toolbox.BasicNetwork over a HurlStack, whose response
 * bodies are read through a ControlledInputStream; the served library times and retries each
 * request by the request's own retry policy.
 */
package com.netflix.android.volley.toolbox;

import com.android.volley.toolbox.HttpResponse;
import com.android.volley.toolbox.HurlStack;
import com.netflix.android.volley.AuthFailureError;
import com.netflix.android.volley.Network;
import com.netflix.android.volley.NetworkResponse;
import com.netflix.android.volley.Request;
import com.netflix.android.volley.RetryPolicy;
import com.netflix.android.volley.ServerError;
import com.netflix.android.volley.VolleyError;

import java.io.IOException;
import java.util.Map;

/**
 * Unless the static switch BASIC_NETWORK_ENABLED is turned on, performRequest fails at once with a
 * VolleyError. Otherwise it wraps the fork's request in Adapter, runs it through the served
 * library and copies the answer into the fork's NetworkResponse. It maps the served library's
 * errors onto the fork's: auth and server errors keep their answers, and other errors keep the
 * answer if there is one, else their cause.
 */
public class BasicNetwork implements Network {
    /** Whether plain requests may go out at all. */
    public static boolean BASIC_NETWORK_ENABLED = false;

    private final com.android.volley.toolbox.BasicNetwork network =
            new com.android.volley.toolbox.BasicNetwork(new ControlledStack());

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        if (!BASIC_NETWORK_ENABLED) {
            throw new VolleyError("network disabled");
        }
        try {
            com.android.volley.NetworkResponse response = network.performRequest(new Adapter(request));
            return new NetworkResponse(response.statusCode, response.data, response.headers);
        } catch (com.android.volley.AuthFailureError e) {
            throw new AuthFailureError(convert(e.networkResponse));
        } catch (com.android.volley.ServerError e) {
            throw new ServerError(convert(e.networkResponse));
        } catch (com.android.volley.VolleyError e) {
            NetworkResponse response = convert(e.networkResponse);
            if (response != null) {
                throw new VolleyError(response);
            }
            throw new VolleyError(e.getCause() != null ? e.getCause() : e);
        }
    }

    private static NetworkResponse convert(com.android.volley.NetworkResponse response) {
        return response == null ? null : new NetworkResponse(response.statusCode, response.data, response.headers);
    }

    /** The HurlStack whose response bodies are read at the controlled speed. */
    static final class ControlledStack extends HurlStack {
        @Override
        public HttpResponse executeRequest(com.android.volley.Request<?> request, Map<String, String> additionalHeaders)
                throws IOException, com.android.volley.AuthFailureError {
            HttpResponse response = super.executeRequest(request, additionalHeaders);
            if (response.getContent() == null) {
                return response;
            }
            return new HttpResponse(response.getStatusCode(), response.getHeaders(), response.getContentLength(),
                    new ControlledInputStream(response.getContent()));
        }
    }

    /** The served library's view of the retry policy of a request of the fork. */
    static final class Retries implements com.android.volley.RetryPolicy {
        private final RetryPolicy policy;

        Retries(RetryPolicy policy) {
            this.policy = policy;
        }

        @Override
        public int getCurrentTimeout() {
            return policy.a();
        }

        @Override
        public int getCurrentRetryCount() {
            return policy.b();
        }

        @Override
        public void retry(com.android.volley.VolleyError error) throws com.android.volley.VolleyError {
            try {
                policy.a(new VolleyError(error));
            } catch (VolleyError exhausted) {
                // A spent fork policy rethrows the served library's own error, so that error is
                // what ends the served BasicNetwork's retries.
                throw error;
            }
        }
    }

    /** The served library's view of a request of the fork. */
    static final class Adapter extends com.android.volley.Request<byte[]> {
        private final Request<?> request;

        Adapter(Request<?> request) {
            super(request.c, request.p(), null);
            this.request = request;
            setShouldCache(false);
            setRetryPolicy(new Retries(request.getRetryPolicy()));
        }

        @Override
        public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
            try {
                return request.getHeaders();
            } catch (AuthFailureError e) {
                throw new com.android.volley.AuthFailureError(e.getMessage());
            }
        }

        @Override
        public String getBodyContentType() {
            return request.d();
        }

        @Override
        public byte[] getBody() throws com.android.volley.AuthFailureError {
            try {
                return request.getPostBody();
            } catch (AuthFailureError e) {
                throw new com.android.volley.AuthFailureError(e.getMessage());
            }
        }

        @Override
        protected com.android.volley.Response<byte[]> parseNetworkResponse(com.android.volley.NetworkResponse response) {
            return com.android.volley.Response.success(response.data, null);
        }

        @Override
        protected void deliverResponse(byte[] response) {
        }
    }
}
