package com.netflix.cl.model;

/**
 * An event or session that carries tracking information.
 */
public interface Tracked {

    TrackingInfo trackingInfo();
}
