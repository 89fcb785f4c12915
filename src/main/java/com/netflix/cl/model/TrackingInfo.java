package com.netflix.cl.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking information that a tracked event or session carries, as JSON.
 */
public interface TrackingInfo {

    JSONObject toJSONObject() throws JSONException;
}
