/*
 * Context holding the OS version string, written under osVersionKey on top of the CLContext JSON.
 * As in the other contexts, the static block sets decodeState to 5064 and then decodes the key and
 * the type.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The os version
 */
public class OsVersion extends CLContext implements Exclusive {
    private String osVersion;

    public OsVersion(String osVersion) {
        // osVersionContextType is set by the static block before this constructor can run.
        addContextType(osVersionContextType);
        this.osVersion = osVersion;
    }

    static String osVersionKey, osVersionContextType;

    static {
        // 5064 keeps decodeState above 5063, which PerformanceTrace.decodeString tests while it
        // builds its table.
        PerformanceTrace.decodeState = 5064;
        initStrings10(false);
    }

    public static void initStrings10(boolean debug) {
        if (debug) {
            initStrings10(false);
        }
        osVersionKey = PerformanceTrace.decodeString("");
        osVersionContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // ExtCLUtils.addStringToJson decides how a null version is written.
        ExtCLUtils.addStringToJson(root, osVersionKey, this.osVersion);
        return root;
    }
}
