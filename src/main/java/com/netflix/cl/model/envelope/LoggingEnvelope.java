package com.netflix.cl.model.envelope;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A batch of logged events, as the event sender sends it.
 */
public interface LoggingEnvelope {

    /**
     * @return the number of events in the envelope
     */
    int getNumberOfEvents();

    JSONObject toJSONObject() throws JSONException;
}
