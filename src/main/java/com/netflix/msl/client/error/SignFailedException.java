package com.netflix.msl.client.error;

/** The DRM could not sign with the session's key. */
public class SignFailedException extends RuntimeException {
    public SignFailedException(String message) {
        super(message);
    }

    public SignFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public SignFailedException(Throwable cause) {
        super(cause);
    }
}
