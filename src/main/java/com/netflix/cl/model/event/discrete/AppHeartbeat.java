package com.netflix.cl.model.event.discrete;

import org.json.JSONObject;

/**
 * A message to communicate available capabilities and settings of the application.
 */
public class AppHeartbeat extends DiscreteEvent {

    static String appHeartbeatContextType;

    static {
        initAppHeartbeatStrings(false);
    }

    /**
     * Generates a message to communicate available capabilities and settings of the application.
     */
    public AppHeartbeat() {
        addContextType(appHeartbeatContextType);
    }

    public static void initAppHeartbeatStrings(boolean doReset) {
        if (doReset) {
            initAppHeartbeatStrings(false);
        }

        appHeartbeatContextType = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        return object;
    }
}
