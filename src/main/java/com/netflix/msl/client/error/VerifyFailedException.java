package com.netflix.msl.client.error;

/** The DRM could not verify a signature with the session's key. */
public class VerifyFailedException extends RuntimeException {
    public VerifyFailedException(String message) {
        super(message);
    }

    public VerifyFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public VerifyFailedException(Throwable cause) {
        super(cause);
    }
}
