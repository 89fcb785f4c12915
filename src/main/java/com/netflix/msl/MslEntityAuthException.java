package com.netflix.msl;

import app.error.MslError;

/** The entity that sent a secure message could not be authenticated, or is not allowed its scheme. */
public class MslEntityAuthException extends MslException {
    public MslEntityAuthException(MslError error) {
        super(error);
    }

    public MslEntityAuthException(MslError error, String messagePart) {
        super(error, messagePart);
    }

    public MslEntityAuthException(MslError error, Throwable cause) {
        super(error, cause);
    }
}
