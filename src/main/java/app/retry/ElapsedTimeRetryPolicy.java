/*
 * Retry-limit condition that reports the limit once the time since startTime exceeds a fixed
 * timeout. Elapsed time is measured against SystemClock.elapsedRealtime, so startTime has to be on
 * that clock for the difference to mean anything. Both outcomes are logged under the owner's tag.
 */
package app.retry;

import android.os.SystemClock;

import com.netflix.mediaclient.Log;

import app.retrylimit.StatusConverter;

public class ElapsedTimeRetryPolicy implements StatusConverter {
    public ElapsedTimeRetryPolicy(RetryController summary, long j) {
        this.owner = summary;
        this.timeoutMs = j;
    }

    static String exceededLimitSuffix;
    static String elapsedPrefix;
    static String withinLimitSuffix;
    static {
        initStrings(false);
    }

    @Override
    public boolean isLimitReached(int i, long startTime) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        // The comparison is strict: with timeoutMs 5000, an elapsed time of 5000 returns false and
        // 5001 returns true.
        if (elapsed > this.timeoutMs) {
            Log.a(this.owner.tag, new StringBuilder(elapsedPrefix).append(elapsed).append(exceededLimitSuffix).append(this.timeoutMs).toString());
            return true;
        }
        Log.a(this.owner.tag, new StringBuilder(elapsedPrefix).append(elapsed).append(withinLimitSuffix).append(this.timeoutMs).toString());
        return false;
    }

    public static void initStrings(boolean init) {
        if (init) {
            initStrings(false);
        }
        exceededLimitSuffix = AttemptCountRetryPolicy.decode("");
        elapsedPrefix = AttemptCountRetryPolicy.decode("");
        withinLimitSuffix = AttemptCountRetryPolicy.decode("");
    }

    final RetryController owner;
    private final long timeoutMs;
}
