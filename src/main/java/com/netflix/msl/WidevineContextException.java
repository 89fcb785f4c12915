package com.netflix.msl;

import app.error.CryptoError;

/** The DRM-backed crypto of the session failed. */
public class WidevineContextException extends MslCryptoException {
    public WidevineContextException(String message, Throwable cause) {
        super(CryptoError.DRM_FAILURE, message, cause instanceof Exception ? (Exception) cause : new Exception(cause));
    }
}
