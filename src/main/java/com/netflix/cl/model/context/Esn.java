/*
 * Context carrying a single esn string, written under esnKey on top of the CLContext JSON. The
 * static block sets decodeState to 5064 and then fills both keys through
 * PerformanceTrace.decodeString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The esn
 */
public class Esn extends CLContext implements Exclusive {
    private String esn;

    public Esn(String esn) {
        // esnContextType is set by the static block before any constructor runs.
        addContextType(esnContextType);
        this.esn = esn;
    }

    static String esnKey, esnContextType;

    static {
        // 5064 stays above the 5063 bound checked in PerformanceTrace.decodeString.
        PerformanceTrace.decodeState = 5064;
        initStrings7(false);
    }

    public static void initStrings7(boolean debug) {
        if (debug) {
            initStrings7(false);
        }
        esnKey = PerformanceTrace.decodeString("");
        esnContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // What a null esn produces is left to ExtCLUtils.addStringToJson.
        ExtCLUtils.addStringToJson(root, esnKey, this.esn);
        return root;
    }
}
