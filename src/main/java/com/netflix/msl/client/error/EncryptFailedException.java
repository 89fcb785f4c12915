package com.netflix.msl.client.error;

/** The DRM could not encrypt with the session's key. */
public class EncryptFailedException extends RuntimeException {
    public EncryptFailedException(String message) {
        super(message);
    }

    public EncryptFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public EncryptFailedException(Throwable cause) {
        super(cause);
    }
}
