package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;

import org.json.JSONObject;

/**
 * Common base class for all tracked discrete events.
 */
public abstract class DiscreteEventTracked extends DiscreteEvent implements Tracked {

    private TrackingInfo trackingInfo;

    static String trackingInfoJsonKey;

    static {
        initDiscreteEventTrackedStrings(false);
    }

    /**
     * Creates a discrete event carrying the given tracking info.
     * 
     * @param trackingInfo
     */
    public DiscreteEventTracked(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public static void initDiscreteEventTrackedStrings(boolean doReset) {
        if (doReset) {
            initDiscreteEventTrackedStrings(false);
        }

        trackingInfoJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        addJsonSerializerToJson(object, trackingInfoJsonKey, trackingInfo);
        return object;
    }

    /**
     * Returns the tracking info of this event.
     */
    @Override
    public TrackingInfo trackingInfo() {
        return trackingInfo;
    }

}
