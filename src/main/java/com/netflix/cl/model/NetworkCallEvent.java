/*
 * Holds one network call of a data access and writes it as JSON. The static initializer sets the
 * three keys when the class loads. toJSONObject adds the duration and start time through
 * addObjectToJson and the trace id through addStringToJson.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One network call of a data access: its duration, trace id and start time.
 */
public class NetworkCallEvent extends Data {
    private Long dur;
    private String traceId;
    private Long ts;

    /**
     * dur and ts are boxed Longs, so either may be null. Nothing is checked here; the helpers get
     * the values as stored.
     */
    public NetworkCallEvent(Long dur, String traceId, Long ts) {
        this.dur = dur;
        this.traceId = traceId;
        this.ts = ts;
    }

    static String durKey, traceIdKey, timestampKey;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean debug) {
        if (debug) {
            initStrings(false);
        }
        traceIdKey = TimingEvent.decodeString("");
        timestampKey = TimingEvent.decodeString("");
        durKey = TimingEvent.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        ExtCLUtils.addObjectToJson(root, durKey, this.dur);
        ExtCLUtils.addStringToJson(root, traceIdKey, this.traceId);
        ExtCLUtils.addObjectToJson(root, timestampKey, this.ts);
        return root;
    }
}
