package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;

import org.json.JSONObject;

/**
 * An event sent when the user acknowledges a push notification.
 */
public class PushNotificationAcknowledged extends PushNotificationResolved implements Tracked {

    static String acknowledgedContextType;

    static {
        initPushNotificationAcknowledgedStrings(false);
    }

    /**
     * Message delivered when user acknowledges the push notification.
     * 
     * @param resolvedTime
     * @param trackingInfo
     */
    public PushNotificationAcknowledged(Long resolvedTime, TrackingInfo trackingInfo) {
        super(resolvedTime, trackingInfo);
        addContextType(acknowledgedContextType);
    }

    public static void initPushNotificationAcknowledgedStrings(boolean doReset) {
        if (doReset) {
            initPushNotificationAcknowledgedStrings(false);
        }

        acknowledgedContextType = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        return object;
    }
}
