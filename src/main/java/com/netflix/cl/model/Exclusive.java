package com.netflix.cl.model;

/**
 * Marks a context or session of which only one of its class is in force at a time.
 */
public interface Exclusive {
}
