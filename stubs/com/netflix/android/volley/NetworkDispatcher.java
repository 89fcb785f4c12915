/* Stand-in for the maker's fork of Volley (see Request): performs the requests of the network queue. */
package com.netflix.android.volley;

import java.util.concurrent.BlockingQueue;

public class NetworkDispatcher extends Thread {
    private volatile boolean quitRequested;
    private final BlockingQueue<Request<?>> queue;
    private final Network network;
    private final Cache cache;
    private final ResponseDelivery delivery;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    public void quit() {
        quitRequested = true;
        interrupt();
    }

    @Override
    public void run() {
        while (true) {
            Request<?> request;
            try {
                request = queue.take();
            } catch (InterruptedException e) {
                if (quitRequested) {
                    Thread.currentThread().interrupt();
                    return;
                }
                continue;
            }
            processRequest(request);
        }
    }

    private void processRequest(Request<?> request) {
        if (request.isCanceled()) {
            request.finish();
            return;
        }
        try {
            NetworkResponse networkResponse = network.performRequest(request);
            // Every network answer is parsed and delivered, unlike Volley, which finishes without
            // delivering when the server answers not modified and a response was already
            // delivered.
            Response<?> response = request.parseNetworkResponse(networkResponse);
            if (response == null) {
                response = new Response<Object>(new VolleyError(networkResponse));
            }
            if (request.shouldCache() && response.cacheEntry != null) {
                cache.put(request.p(), response.cacheEntry);
            }
            delivery.postResponse(request, response);
        } catch (VolleyError error) {
            delivery.postError(request, request.b(error));
        } catch (Exception e) {
            delivery.postError(request, new VolleyError(e));
        }
    }
}
