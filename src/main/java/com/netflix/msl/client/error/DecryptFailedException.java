package com.netflix.msl.client.error;

/** The DRM could not decrypt with the session's key. */
public class DecryptFailedException extends RuntimeException {
    public DecryptFailedException(String message) {
        super(message);
    }

    public DecryptFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecryptFailedException(Throwable cause) {
        super(cause);
    }
}
