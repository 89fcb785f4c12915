package com.netflix.cl.model;

/**
 * Type of a timing trace event.
 */
public enum NetflixTraceEventTypeTiming {
    timing;
}
