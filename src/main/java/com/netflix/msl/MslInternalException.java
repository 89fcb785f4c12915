package com.netflix.msl;

/** The secure-message layer reached a state that its own code should never reach. */
public class MslInternalException extends RuntimeException {
    public MslInternalException(String message) {
        super(message);
    }

    public MslInternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
