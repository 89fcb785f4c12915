package com.netflix.cl.model;

/**
 * Type of a sample trace event.
 */
public enum NetflixTraceEventTypeSample {
    sample;
}
