/* Stand-in for the maker's fork of Volley (see Request): answers requests from the cache, or passes them to the network. */
package com.netflix.android.volley;

import java.util.concurrent.BlockingQueue;

public class CacheDispatcher extends Thread {
    public volatile boolean quitRequested;
    private final BlockingQueue<Request<?>> cacheQueue;
    private final BlockingQueue<Request<?>> networkQueue;
    private final Cache cache;
    private final ResponseDelivery delivery;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue, Cache cache, ResponseDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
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
                request = cacheQueue.take();
            } catch (InterruptedException e) {
                if (quitRequested) {
                    Thread.currentThread().interrupt();
                    return;
                }
                continue;
            }
            if (request.isCanceled()) {
                request.finish();
                continue;
            }
            Cache.Entry entry = cache.get(request.p());
            // An expired entry sends the request to the network without that entry, unlike Volley,
            // which attaches the expired entry to the request so it can be revalidated.
            if (entry == null || entry.isExpired()) {
                networkQueue.add(request);
                continue;
            }
            Response<?> response = request.parseNetworkResponse(new NetworkResponse(200, entry.data, entry.responseHeaders));
            delivery.postResponse(request, response);
        }
    }
}
