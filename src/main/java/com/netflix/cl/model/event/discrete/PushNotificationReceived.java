/*
 * Builds the discrete, tracked event logged when the device receives a push notification, holding
 * a duration and a received time beside the tracking information passed to the superclass. A
 * static block resolves the context type and two JSON keys through Presented.decodePresentedText
 * when the class first initializes. The constructor tags each instance with that context type, and
 * toJSONObject appends both values to the superclass JSON under the resolved keys.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * A message that communicates when a push notification was received by the device.
 */
public class PushNotificationReceived extends DiscreteEventTracked implements Tracked {

    private Long duration;
    private Long receivedTime;

    static String durationJsonKey;
    static String receivedTimeJsonKey;
    static String pushNotificationReceivedContextType;

    static {
        initPushNotificationReceivedStrings(false);
    }

    /**
     * Generates a message to communicate when a push notification was received.
     *
     * @param duration
     * @param receivedTime
     * @param trackingInfo
     */
    public PushNotificationReceived(Long duration, Long receivedTime, TrackingInfo trackingInfo) {
        super(trackingInfo);
        // The static block has run by now, because class initialization completes before any
        // instance is built.
        addContextType(pushNotificationReceivedContextType);
        this.duration = duration;
        this.receivedTime = receivedTime;
    }

    public static void initPushNotificationReceivedStrings(boolean doReset) {
        if (doReset) {
            // With doReset the plain pass runs first and the assignments below then run again, so
            // the fields keep the values from the later pass.
            initPushNotificationReceivedStrings(false);
        }

        receivedTimeJsonKey = Presented.decodePresentedText("");
        pushNotificationReceivedContextType = Presented.decodePresentedText("");
        durationJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, durationJsonKey, duration);
        ExtCLUtils.addObjectToJson(object, receivedTimeJsonKey, receivedTime);
        return object;
    }
}
