/*
 * Context holding the locale reported by the device, written as a string under deviceLocaleKey on
 * top of the JSON from CLContext. Its key and type come from PerformanceTrace.decodeString after
 * decodeState is set to 5064.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The locale determined from the device
 */
public class DeviceLocale extends CLContext implements Exclusive {
    private String deviceLocale;

    public DeviceLocale(String deviceLocale) {
        // Registers this context's type. The static block set it before any instance could be
        // made.
        addContextType(deviceLocaleContextType);
        this.deviceLocale = deviceLocale;
    }

    static String deviceLocaleKey, deviceLocaleContextType;

    static {
        // The value 5064 keeps the decodeState <= 5063 test in PerformanceTrace.decodeString
        // false.
        PerformanceTrace.decodeState = 5064;
        initStrings6(false);
    }

    public static void initStrings6(boolean debug) {
        if (debug) {
            initStrings6(false);
        }
        deviceLocaleKey = PerformanceTrace.decodeString("");
        deviceLocaleContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // ExtCLUtils.addStringToJson decides what a null locale produces.
        ExtCLUtils.addStringToJson(root, deviceLocaleKey, this.deviceLocale);
        return root;
    }
}
