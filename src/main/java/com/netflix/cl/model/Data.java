package com.netflix.cl.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common base of the values that events and contexts carry; each subclass adds its fields to the
 * JSON object.
 */
public abstract class Data {

    public JSONObject toJSONObject() throws JSONException {
        return new JSONObject();
    }
}
