package com.netflix.msl;

import app.error.MslError;

/** A secure message or one of its parts could not be encoded or parsed. */
public class MslEncodingException extends MslException {
    public MslEncodingException(MslError error) {
        super(error);
    }

    public MslEncodingException(MslError error, String messagePart) {
        super(error, messagePart);
    }

    public MslEncodingException(MslError error, String messagePart, Exception cause) {
        super(error, messagePart, cause);
    }

    public MslEncodingException(MslError error, Throwable cause) {
        super(error, cause);
    }
}
