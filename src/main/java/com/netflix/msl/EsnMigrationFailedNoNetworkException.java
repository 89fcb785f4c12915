package com.netflix.msl;

/** The move of the session to the device's new id needs the network, and there is none. */
public class EsnMigrationFailedNoNetworkException extends Exception {
    public EsnMigrationFailedNoNetworkException() {
    }
}
