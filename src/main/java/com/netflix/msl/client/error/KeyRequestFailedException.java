package com.netflix.msl.client.error;

/** The DRM could not make the key request of a key exchange. */
public class KeyRequestFailedException extends RuntimeException {
    public KeyRequestFailedException(String message) {
        super(message);
    }

    public KeyRequestFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeyRequestFailedException(Throwable cause) {
        super(cause);
    }
}
