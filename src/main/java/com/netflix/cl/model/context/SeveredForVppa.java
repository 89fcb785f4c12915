/*
 * Severed context for VPPA that adds only its own context type. Loading it runs the static blocks
 * of Severed and CLContext first, so their strings are ready.
 */
package com.netflix.cl.model.context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A severed context for VPPA
 */
public class SeveredForVppa extends Severed {
    public SeveredForVppa() {
        // Added after severedContextType, because the Severed constructor runs first.
        addContextType(severedForVppaContextType);
    }

    static String severedForVppaContextType;

    static {
        PerformanceTrace.decodeState = 5064;
        initStrings14(false);
    }

    public static void initStrings14(boolean debug) {
        if (debug) {
            initStrings14(false);
        }
        severedForVppaContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Adds no fields; the output is the parent's JSON.
        return super.toJSONObject();
    }
}
