/*
 * Adds tracking to action events: the tracking info given at construction is returned through the
 * Tracked interface and is written under a decoded key after the parent's JSON fields.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;

import org.json.JSONObject;

public abstract class ActionTracked extends Action implements Tracked {

    static String trackingKey;

    private TrackingInfo trackingInfo;

    static {
        initTrackingKey(false);
    }

    /**
     * The implicit Action() call has already added the action context type; this class adds none
     * of its own.
     */
    public ActionTracked(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public static void initTrackingKey(boolean z) {
        if (z) {
            initTrackingKey(false);
        }
        trackingKey = ActionFailed.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        addJsonSerializerToJson(json, trackingKey, trackingInfo);
        return json;
    }

    @Override
    public TrackingInfo trackingInfo() {
        return trackingInfo;
    }
}
