package com.netflix.msl.client.error;

/** The DRM could not restore the session's stored key. */
public class RestoreKeyFailedException extends RuntimeException {
    public RestoreKeyFailedException(String message) {
        super(message);
    }

    public RestoreKeyFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public RestoreKeyFailedException(Throwable cause) {
        super(cause);
    }
}
