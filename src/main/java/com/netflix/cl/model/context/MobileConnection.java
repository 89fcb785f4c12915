/*
 * Concrete network connection that adds only a context type. Loading it runs the static blocks of
 * NetworkConnection and CLContext first, so their strings are ready before this one.
 */
package com.netflix.cl.model.context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mobile network connection
 */
public class MobileConnection extends NetworkConnection {
    public MobileConnection() {
        // Runs after the NetworkConnection constructor, so networkConnectionContextType is added
        // before mobileConnectionContextType.
        addContextType(mobileConnectionContextType);
    }

    static String mobileConnectionContextType;

    static {
        PerformanceTrace.decodeState = 5064;
        initStrings9(false);
    }

    public static void initStrings9(boolean debug) {
        if (debug) {
            initStrings9(false);
        }
        mobileConnectionContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Adds no fields; the JSON is the parent's unchanged.
        return super.toJSONObject();
    }
}
