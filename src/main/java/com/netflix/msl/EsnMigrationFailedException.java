package com.netflix.msl;

/** The session's tokens could not be moved to the device's new id. */
public class EsnMigrationFailedException extends Exception {
    public EsnMigrationFailedException() {
    }

    public EsnMigrationFailedException(Throwable cause) {
        super(cause);
    }
}
