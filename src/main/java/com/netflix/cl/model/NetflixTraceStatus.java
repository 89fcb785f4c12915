package com.netflix.cl.model;

/**
 * Outcome of a traced operation.
 */
public enum NetflixTraceStatus {
    fail,
    partialFail,
    success;
}
