/*
 * Network-connection context that, when built, adds the context type string set at class load by
 * PerformanceTrace.decodeString, and serializes exactly as its parent does.
 */
package com.netflix.cl.model.context;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiConnection extends NetworkConnection {

    static String wifiContextType;
    
    static {
        // Assigned before initWifiContextType runs, so it is already set when the decode call
        // inside it happens.
        PerformanceTrace.decodeState = 5064;
        initWifiContextType(false);
    }
    
    public WifiConnection() {
        super();
        addContextType(wifiContextType);
    }

    public static void initWifiContextType(boolean throwException)
    {
        // A true flag only adds one recursive call with false, and the field is then assigned
        // again either way.
        if(throwException) {
            initWifiContextType(false);
        }
        wifiContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        return super.toJSONObject();
    }
}
