/* Stand-in for the maker's fork of Volley (see Request): delivers on the thread of a handler. */
package com.netflix.android.volley;

import android.os.Handler;

public class ExecutorDelivery implements ResponseDelivery {
    private final Handler handler;

    public ExecutorDelivery(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void postResponse(final Request<?> request, final Response<?> response) {
        handler.post(() -> deliver(request, response));
    }

    @Override
    public void postError(Request<?> request, VolleyError error) {
        postResponse(request, new Response<Object>(error));
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Request<T> request, Response<?> response) {
        try {
            if (request.isCanceled()) {
                return;
            }
            if (response.isSuccess()) {
                request.a((T) response.result);
            } else {
                request.a(response.error);
            }
        } finally {
            // This finishes the request after every delivery, unlike Volley, which leaves it open
            // after an intermediate response.
            request.finish();
        }
    }
}
