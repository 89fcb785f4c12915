/*
 * Context holding a UUID shared through a deep link, written under sharedUuidKey. The static block
 * sets decodeState to 5064, as the other contexts do, and then fills the key and the context type
 * through PerformanceTrace.decodeString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Context shared through a deep link
 */
public class DeepLinkSharedContext extends CLContext implements Exclusive {

    private String sharedUuid;

    public DeepLinkSharedContext(String sharedUuid) {
        // By this point the CLContext constructor chain has run, and this class's own type is
        // registered before the UUID is stored.
        this.addContextType(contextType);
        this.sharedUuid = sharedUuid;
    }

    static String sharedUuidKey, contextType;

    static {
        PerformanceTrace.decodeState = 5064;
        initStrings4(false);
    }

    public static void initStrings4(boolean debug) {
        if (debug) {
            initStrings4(false);
        }
        sharedUuidKey = PerformanceTrace.decodeString("");
        contextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // ExtCLUtils.addStringToJson decides how a null UUID is written.
        ExtCLUtils.addStringToJson(root, sharedUuidKey, this.sharedUuid);
        return root;
    }
}
