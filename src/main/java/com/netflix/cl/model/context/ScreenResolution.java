/*
 * Context giving the screen size as width and height, each written as a number on top of the
 * CLContext JSON. The static block sets decodeState to 5064 and then fills the two keys and the
 * type through PerformanceTrace.decodeString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen resolution, as width and height
 */
public class ScreenResolution extends CLContext implements Exclusive {
    private Long width;
    private Long height;

    public ScreenResolution(Long width, Long height) {
        // Registers this type. The static block ran before any instance could exist.
        addContextType(screenResolutionContextType);
        this.width = width;
        this.height = height;
    }

    static String widthKey, heightKey, screenResolutionContextType;

    static {
        PerformanceTrace.decodeState = 5064;
        // 5064 keeps the decodeState <= 5063 test in PerformanceTrace.decodeString false.
        initStrings12(false);
    }

    public static void initStrings12(boolean debug) {
        if (debug) {
            initStrings12(false);
        }
        // The order of these three assignments does not matter: decodeString's result depends only
        // on its input and the fixed table.
        heightKey = PerformanceTrace.decodeString("");
        screenResolutionContextType = PerformanceTrace.decodeString("");
        widthKey = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // Width goes first, then height. How a null value is written is left to
        // ExtCLUtils.addObjectToJson.
        ExtCLUtils.addObjectToJson(root, widthKey, this.width);
        ExtCLUtils.addObjectToJson(root, heightKey, this.height);
        return root;
    }
}
