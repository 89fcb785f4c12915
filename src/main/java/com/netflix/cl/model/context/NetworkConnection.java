/*
 * Abstract base for network connection contexts; it only registers a context type, and subclasses
 * add their own type after it. Its static block sets decodeState to 5064 and then decodes that
 * type through PerformanceTrace.decodeString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A network connection
 */
public abstract class NetworkConnection extends CLContext implements Exclusive {
    public NetworkConnection() {
        // Runs before any subclass constructor body, so this type is registered first.
        addContextType(networkConnectionContextType);
    }

    static String networkConnectionContextType;

    static {
        PerformanceTrace.decodeState = 5064;
        initStrings8(false);
    }

    public static void initStrings8(boolean debug) {
        if (debug) {
            initStrings8(false);
        }
        networkConnectionContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Adds nothing to the CLContext JSON.
        return super.toJSONObject();
    }
}
