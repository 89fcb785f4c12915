package com.netflix.cl.model;

/**
 * Category of a trace event.
 */
public enum NetflixTraceCategory {
    device;
}
