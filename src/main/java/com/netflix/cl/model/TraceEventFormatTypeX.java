package com.netflix.cl.model;

/**
 * Phase of a trace event: X, a complete event with a duration.
 */
public enum TraceEventFormatTypeX {
    X;
}
