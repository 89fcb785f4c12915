/*
 * Tracked discrete event for a scheduled local notification, holding a duration, a JSON payload
 * and a creation time next to the tracking info kept by DiscreteEventTracked. A static block fills
 * four strings via Presented.decodePresentedText. The constructor passes tracking info up first,
 * then adds its context type, and toJSONObject layers its three fields onto the parent's JSON.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * An event sent when the app schedules a local notification.
 */
public class LocalNotificationScheduled extends DiscreteEventTracked implements Tracked {

    private Long duration;
    private JSONObject payload;
    private Long createdTime;

    static String payloadJsonKey;
    static String durationJsonKey;
    static String createdTimeJsonKey;
    static String localNotificationContextType;

    static {
        initLocalNotificationScheduledStrings(false);
    }

    /**
     * Message to communicate a scheduled local notification.
     *
     * @param duration
     * @param payload
     * @param createdTime
     * @param trackingInfo
     */
    public LocalNotificationScheduled(Long duration, JSONObject payload, Long createdTime, TrackingInfo trackingInfo) {
        super(trackingInfo);
        addContextType(localNotificationContextType);
        this.duration = duration;
        this.payload = payload;
        this.createdTime = createdTime;
    }

    /**
     * With doReset true, a nested call first runs the same four assignments, then this call runs
     * them again; decoding gives the same output each time, so either flag leaves the same keys.
     */
    public static void initLocalNotificationScheduledStrings(boolean doReset) {
        if (doReset) {
            initLocalNotificationScheduledStrings(false);
        }

        payloadJsonKey = Presented.decodePresentedText("");
        localNotificationContextType = Presented.decodePresentedText("");
        durationJsonKey = Presented.decodePresentedText("");
        createdTimeJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, durationJsonKey, duration);
        ExtCLUtils.addJsonToJson(object, payloadJsonKey, payload);
        ExtCLUtils.addObjectToJson(object, createdTimeJsonKey, createdTime);
        return object;
    }
}
