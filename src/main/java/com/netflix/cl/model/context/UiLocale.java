/*
 * Context holding the UI locale string, written under uiLocaleKey on top of the CLContext JSON. As
 * in the other contexts, decodeState is set to 5064 before the key and the type are decoded.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UI locale
 */
public class UiLocale extends CLContext implements Exclusive {
    private String uiLocale;

    public UiLocale(String uiLocale) {
        // The static block has already set uiLocaleContextType by the time any instance is built.
        addContextType(uiLocaleContextType);
        this.uiLocale = uiLocale;
    }

    static String uiLocaleKey, uiLocaleContextType;

    static {
        // The value 5064 keeps the decodeState <= 5063 test in PerformanceTrace.decodeString
        // false.
        PerformanceTrace.decodeState = 5064;
        initStrings17(false);
    }

    public static void initStrings17(boolean debug) {
        if (debug) {
            initStrings17(false);
        }
        uiLocaleKey = PerformanceTrace.decodeString("");
        uiLocaleContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // ExtCLUtils.addStringToJson decides how a null locale is written.
        ExtCLUtils.addStringToJson(root, uiLocaleKey, this.uiLocale);
        return root;
    }
}
