/*
 * Collects the responses to one store read and hands a single result to the callback. onResponse
 * counts each response and keeps the latest one that the callback judges valid. It finishes as
 * soon as one valid response exists, or once MAX_AGE_MS has passed since markFetchTime, or once
 * the expected number of responses has arrived. onTimeout delivers null instead. One AtomicBoolean
 * is shared by finish and onTimeout, so onNgpStoreReadDone fires at most once, whichever path
 * reaches it first.
 */
package com.netflix.nfgsdk.internal.storage;

import com.netflix.mediaclient.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Provide a mechanism to determine if a read call has completed sufficiently
 */
public class StoreReadCollector<T> {
    /**
     * Ten seconds, which is 10000 ms, measured from lastFetchTime.
     */
    static final long MAX_AGE_MS = TimeUnit.SECONDS.toMillis(10L);

    public static char[] xorKeyTable;
    
    private final NgpStoreApi.NgpStoreReadCallback callback;
    /**
     * Stays 0 until setExpectedCount runs. Because responseCount is compared only after it is
     * incremented, a value of 0 never triggers the count-based finish.
     */
    private int expectedResponseCount;

    private int responseCount;
    private int validResponseCount;
    /**
     * Holds the most recent valid response, so a later valid response replaces an earlier one.
     */
    private T cachedResponse;
    /**
     * Stays 0 until markFetchTime runs. With 0, any current epoch time exceeds 0 + 10000, so
     * isReadReady reports the time as expired at once.
     */
    private long lastFetchTime;
    private long lastReadTime;
    private final AtomicBoolean doneFlag = new AtomicBoolean(false);

    /**
     * Also records lastReadTime as a side effect. For example, a fetch at 1000 and a read at 11000
     * gives 11000 >= 11000, so the read is ready even with no valid response.
     */
    public boolean isReadReady() {
        lastReadTime = System.currentTimeMillis();
        boolean validCount = validResponseCount >= 1;
        boolean timeExpired = lastReadTime >= lastFetchTime + MAX_AGE_MS;
        Log.a(decryptString(""), decryptString(""),
                validCount, timeExpired);
        return validCount || timeExpired;
    }

    public void onTimeout() {
        if (!doneFlag.getAndSet(true)) {
            Log.a(decryptString(""), decryptString(""));
            callback.onNgpStoreReadDone(null);
        } else {
            Log.f(decryptString(""),
                    decryptString(""));
        }
    }

    public void markFetchTime() {
        lastFetchTime = System.currentTimeMillis();
        Log.a(decryptString(""), decryptString(""));
    }

    /**
     * Synchronized so that the counters and cachedResponse change together when responses arrive
     * on different threads.
     */
    public synchronized void onResponse(String dest, T t) {
        Log.c(decryptString(""), decryptString(""),
                dest, ++responseCount);
        if (callback.isResponseValid(t)) {
            validResponseCount++;
            cachedResponse = t;
        } else {
            Log.f(decryptString(""), decryptString("") + t);
        }
        if (isReadReady()) {
            Log.a(decryptString(""),
                    decryptString(""),
                    validResponseCount);
            // The ready path delivers the cached valid response. If readiness came from the time
            // limit alone, that value can still be null.
            finish(dest, cachedResponse);
        } else if (responseCount == expectedResponseCount) {
            finish(dest, t);
        }
    }

    private void finish(String dest, T t) {
        if (!doneFlag.getAndSet(true)) {
            Log.a(decryptString(""), decryptString(""),
                    dest);
            callback.onNgpStoreReadDone(t);
        } else {
            Log.e(decryptString(""),
                    decryptString(""), dest);
        }
    }

    public void setExpectedCount(int count) {
        Log.a(decryptString(""), decryptString(""), count);
        expectedResponseCount = count;
    }

    public StoreReadCollector(NgpStoreApi.NgpStoreReadCallback callback) {
        this.callback = callback;
    }
    
    /**
     * Builds the 32767-entry key table on the first call; the % 63 keeps every entry in 0..62.
     * Character i is XORed with entry i, so an input longer than the table throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String decryptString(String encoded) {
        if (xorKeyTable == null) {
            xorKeyTable = new char[32767];
            for (int in = 0, out = 3; in < xorKeyTable.length; in++) {
                out = (out + (out ^ in) + 35) % 63;
                xorKeyTable[in] = (char) out;
            }
        }
        char[] output = new char[encoded.length()];
        char[] input = encoded.toCharArray();
        // Actual decryption is using xor logic.
        for (int i = 0; i < encoded.length(); i++) {
            // The output array starts zeroed, so += acts as a plain assignment.
            output[i] += (char) (input[i] ^ xorKeyTable[i]);
        }
        return new String(output);
    }
}
