package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * A message that communicates when a push notification is presented to the user.
 */
public class PushNotificationPresented extends DiscreteEventTracked implements Tracked {

    private Long presentedTime;

    static String presentedTimeJsonKey;
    static String pushNotificationPresentedContextType;

    static {
        initPushNotificationPresentedStrings(false);
    }

    /**
     * Generates a message to communicate when a push notification was presented.
     * 
     * @param presentedTime
     * @param trackingInfo
     */
    public PushNotificationPresented(Long presentedTime, TrackingInfo trackingInfo) {
        super(trackingInfo);
        addContextType(pushNotificationPresentedContextType);
        this.presentedTime = presentedTime;
    }

    public static void initPushNotificationPresentedStrings(boolean doReset) {
        if (doReset) {
            initPushNotificationPresentedStrings(false);
        }

        presentedTimeJsonKey = Presented.decodePresentedText("");
        pushNotificationPresentedContextType = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, presentedTimeJsonKey, presentedTime);
        return object;
    }
}
