package com.netflix.cl.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Helpers of the logging data model.
 */
public final class CLUtils {

    private static final AtomicLong lastContextId = new AtomicLong();

    private CLUtils() {
    }

    /**
     * Creates the id of a context or event: unique for the life of the process, never 0.
     *
     * @return the next id
     */
    public static long createContextId() {
        return lastContextId.incrementAndGet();
    }
}
