/*
 * Stand-in for the maker's fork of Volley (see ../Request): an input stream that reads no more than
 * bytesPerInterval bytes per 25 ms interval, so that the network speed stays near bytesPerSecond;
 * a negative bytesPerSecond leaves reads unlimited.
 */
package com.netflix.android.volley.toolbox;

import android.os.SystemClock;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Each stream counts only its own bytes, while the limits are static and shared by all streams. A
 * zero limit also leaves reads unlimited, and a read that finds its interval used up sleeps until
 * that interval ends.
 */
public class ControlledInputStream extends FilterInputStream {
    public static long bytesPerSecond = -1L;
    public static long bytesPerInterval = -1L;
    private static final long INTERVAL_MS = 25L;

    private long intervalStart = SystemClock.elapsedRealtime();
    private long readInInterval;

    public ControlledInputStream(InputStream in) {
        super(in);
    }

    private int allowance(int wanted) throws IOException {
        long limit = bytesPerInterval;
        if (bytesPerSecond <= 0L || limit <= 0L) {
            return wanted;
        }
        while (true) {
            long now = SystemClock.elapsedRealtime();
            if (now - intervalStart >= INTERVAL_MS) {
                intervalStart = now;
                readInInterval = 0L;
            }
            long left = limit - readInInterval;
            if (left > 0L) {
                return (int) Math.min(wanted, left);
            }
            try {
                Thread.sleep(Math.max(1L, INTERVAL_MS - (now - intervalStart)));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
    }

    @Override
    public int read() throws IOException {
        allowance(1);
        int value = super.read();
        if (value >= 0) {
            readInInterval++;
        }
        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = super.read(buffer, offset, allowance(length));
        if (count > 0) {
            readInInterval += count;
        }
        return count;
    }
}
