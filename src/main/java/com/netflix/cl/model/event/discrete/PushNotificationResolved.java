/*
 * Abstract tracked event for a push notification the user resolved, holding the time it was
 * resolved; PushNotificationAcknowledged and, through it, PushNotificationDismissed extend it.
 * Each constructor in that chain adds its context type after this one, and each toJSONObject
 * starts from this class's output, so resolvedTime appears in all of them.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * Message delivered when user resolves the push notification.
 */
public abstract class PushNotificationResolved extends DiscreteEventTracked implements Tracked {

    private Long resolvedTime;

    static String resolvedTimeJsonKey;
    static String pushNotificationResolvedContextType;

    static {
        initPushNotificationResolvedStrings(false);
    }

    /**
     * Message delivered when user resolves the push notification.
     * 
     * @param resolvedTime
     * @param trackingInfo
     */
    public PushNotificationResolved(Long resolvedTime, TrackingInfo trackingInfo) {
        super(trackingInfo);
        addContextType(pushNotificationResolvedContextType);
        this.resolvedTime = resolvedTime;
    }

    public static void initPushNotificationResolvedStrings(boolean doReset) {
        if (doReset) {
            initPushNotificationResolvedStrings(false);
        }

        pushNotificationResolvedContextType = Presented.decodePresentedText("");
        resolvedTimeJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // Written after the tracking info the parent adds; a null time is handed to ExtCLUtils
        // unchanged.
        ExtCLUtils.addObjectToJson(object, resolvedTimeJsonKey, resolvedTime);
        return object;
    }
}
