package com.netflix.msl.client.error;

/** The DRM refused the key response of a key exchange. */
public class ProvideKeyResponseFailedException extends RuntimeException {
    public ProvideKeyResponseFailedException(String message) {
        super(message);
    }

    public ProvideKeyResponseFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProvideKeyResponseFailedException(Throwable cause) {
        super(cause);
    }
}
