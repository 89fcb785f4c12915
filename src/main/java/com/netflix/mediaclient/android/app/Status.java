package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

/**
 * The outcome of an SDK operation: its status code, whether it succeeded, and the server's message
 * for the user, if any. The one-letter names are those of the obfuscated build.
 */
public interface Status {
    StatusCode getStatusCode();

    String getMessage();

    boolean isRetryable();

    default StatusCode statusCode() {
        return getStatusCode();
    }

    default StatusCode b() {
        return getStatusCode();
    }

    default boolean isSuccess() {
        return getStatusCode().isSuccess();
    }

    default boolean isSucceeded() {
        return isSuccess();
    }

    default boolean d() {
        return isSuccess();
    }

    default boolean isError() {
        return !isSuccess();
    }

    default boolean c() {
        return isError();
    }

    default boolean hasUserMessage() {
        return getMessage() != null && !getMessage().isEmpty();
    }

    /** A failure shows the server's message when there is one. */
    default boolean shouldShowStatusMessage() {
        return isError() && hasUserMessage();
    }
}
