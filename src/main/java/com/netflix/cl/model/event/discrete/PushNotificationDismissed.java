package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;

import org.json.JSONObject;

/**
 * An event sent when the user dismisses a push notification.
 */
public class PushNotificationDismissed extends PushNotificationAcknowledged implements Tracked {

    static String pushNotificationDismissedContextType;

    static {
        initPushNotificationDismissedStrings(false);
    }

    /**
     * Message delivered when user dismisses the push notification.
     * 
     * @param resolvedTime
     * @param trackingInfo
     */
    public PushNotificationDismissed(Long resolvedTime, TrackingInfo trackingInfo) {
        super(resolvedTime, trackingInfo);
        addContextType(pushNotificationDismissedContextType);
    }

    public static void initPushNotificationDismissedStrings(boolean doReset) {
        if (doReset) {
            initPushNotificationDismissedStrings(false);
        }

        pushNotificationDismissedContextType = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        return object;
    }
}
