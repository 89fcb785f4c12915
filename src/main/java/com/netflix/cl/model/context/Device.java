/*
 * Context carrying the device model string, added under modelKey to the JSON built by CLContext.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device model
 */
public class Device extends CLContext implements Exclusive {
    private String model;

    public Device(String model) {
        // The static block has already set deviceContextType before this constructor can run.
        addContextType(deviceContextType);
        this.model = model;
    }

    static String modelKey, deviceContextType;

    static {
        // 5064 keeps decodeState above 5063, the bound that PerformanceTrace.decodeString checks
        // while it builds its table.
        PerformanceTrace.decodeState = 5064;
        initStrings5(false);
    }

    public static void initStrings5(boolean debug) {
        if (debug) {
            initStrings5(false);
        }
        modelKey = PerformanceTrace.decodeString("");
        deviceContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // How a null model is written is left to ExtCLUtils.addStringToJson.
        ExtCLUtils.addStringToJson(root, modelKey, this.model);
        return root;
    }
}
