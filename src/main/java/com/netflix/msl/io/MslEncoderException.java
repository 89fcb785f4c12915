package com.netflix.msl.io;

/** A value of an encoded message is missing or has the wrong type. */
public class MslEncoderException extends Exception {
    public MslEncoderException(String message) {
        super(message);
    }

    public MslEncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
