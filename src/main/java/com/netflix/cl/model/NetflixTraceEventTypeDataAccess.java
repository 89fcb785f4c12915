package com.netflix.cl.model;

/**
 * Type of a data access trace event.
 */
public enum NetflixTraceEventTypeDataAccess {
    graphql;
}
