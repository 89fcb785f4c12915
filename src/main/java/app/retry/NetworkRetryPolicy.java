/*
 * Retry-limit condition that returns false on both of its paths, so it never reports the limit
 * reached. It logs when the source yields null and otherwise only touches the config.
 */
package app.retry;

import com.netflix.mediaclient.Log;

import app.retrylimit.StatusConverter;

public final class NetworkRetryPolicy implements StatusConverter {
    /**
     * The AwaitContinuation is stored through the RetryConfig-typed field and cast back in
     * isLimitReached.
     */
    public NetworkRetryPolicy(Companion2 source, AwaitContinuation config) {
        this.source = source;
        this.config = config;
    }

    static String nullSourceMessage;
    static String nullSourceTag;
    public final Companion2 source;
    public final RetryConfig config;
    static {
        initStrings(false);
    }

    public static void initStrings(boolean initStrings) {
        if (initStrings) {
            initStrings(false);
        }
        nullSourceMessage = AttemptCountRetryPolicy.decode("");
        nullSourceTag = AttemptCountRetryPolicy.decode("");
    }

    @Override
    public final boolean isLimitReached(int i, long l) {
        // Both arguments are ignored; only the source and the config are consulted.
        if (this.source.get() == null) {
            Log.a(nullSourceTag, nullSourceMessage);
            return false;
        }
        // Fails on a missing config.
        ((AwaitContinuation)this.config).getClass();
        return false;
    }
}
