/*
 * Discrete event carrying the error text that explains why the previous session ended. A static
 * block sets the context type and the single JSON key through Presented.decodePresentedText, so
 * both exist before any instance is built. toJSONObject adds the error string to the parent's JSON
 * through ExtCLUtils.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * Message to communicate why the last session ended abruptly.
 */
public class LastAppCrashed extends DiscreteEvent {

    private String error;

    static String errorJsonKey;
    static String lastAppCrashedContextType;

    static {
        initLastAppCrashedStrings(false);
    }

    /**
     * Message to communicate why the last session ended abruptly.
     * 
     * @param error
     */
    public LastAppCrashed(String error) {
        addContextType(lastAppCrashedContextType);
        this.error = error;
    }

    public static void initLastAppCrashedStrings(boolean doReset) {
        if (doReset) {
            initLastAppCrashedStrings(false);
        }

        errorJsonKey = Presented.decodePresentedText("");
        lastAppCrashedContextType = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringToJson(object, errorJsonKey, error);
        return object;
    }
}
