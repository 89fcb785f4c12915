/*
 * Stand-in for the maker's fork of Volley (see Request): the queues of a request queue and the
 * threads that serve them. The fork leaves the starting of the dispatchers to its owner, which
 * creates them over {@link #cacheQueue} and {@link #networkQueue}.
 */
package com.netflix.android.volley;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    /** Creates the network dispatchers of a queue. */
    public interface DispatcherFactory {
        NetworkDispatcher create(BlockingQueue<Request<?>> networkQueue, Network network, Cache cache, ResponseDelivery delivery, String name);
    }

    public static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    public final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<>();
    public final Cache cache;
    public final Network network;
    public final ResponseDelivery delivery;
    public final NetworkDispatcher[] dispatchers;
    public final DispatcherFactory dispatcherFactory;
    public String dispatcherNamePrefix;
    public CacheDispatcher cacheDispatcher;

    private final AtomicInteger sequence = new AtomicInteger();
    private final Set<Request<?>> currentRequests = new HashSet<>();

    public RequestQueue(Cache cache, Network network, ResponseDelivery delivery, DispatcherFactory dispatcherFactory) {
        this.cache = cache;
        this.network = network;
        this.delivery = delivery;
        this.dispatcherFactory = dispatcherFactory;
        this.dispatchers = new NetworkDispatcher[DEFAULT_NETWORK_THREAD_POOL_SIZE];
    }

    public <T> Request<T> add(Request<T> request) {
        request.setQueue(this, sequence.incrementAndGet());
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        if (request.shouldCache()) {
            cacheQueue.add(request);
        } else {
            networkQueue.add(request);
        }
        return request;
    }

    <T> void finish(Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }
}
