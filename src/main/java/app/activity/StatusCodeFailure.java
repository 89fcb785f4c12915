/*
 * Wraps a StatusCode as an error that is never retryable and has no message; unlike
 * StatusCodeError2 it accepts a null status, and its toString uses its own prefix.
 */
package app.activity;

import com.netflix.mediaclient.StatusCode;

public final class StatusCodeFailure extends AgentErrorCode {
    static String toStringPrefix;

    public StatusCodeFailure(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    static {
        initStrings(false);
    }

    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        toStringPrefix = StatusCodeError2.decryptString("");
    }

    @Override
    public final boolean isRetryable() {
        return false;
    }

    @Override
    public final String getMessage() {
        return null;
    }

    @Override
    public final String toString() {
        return new StringBuilder(toStringPrefix).append(this.statusCode).toString();
    }
}
