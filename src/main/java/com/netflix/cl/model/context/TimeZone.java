/*
 * Context giving the time zone as a UTC offset, written as a number under utcOffsetKey on top of
 * the CLContext JSON. The static block sets decodeState to 5064 and then fills the key and the
 * type through PerformanceTrace.decodeString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The time zone, as an offset from UTC
 */
public class TimeZone extends CLContext implements Exclusive {
    private Long utcOffset;

    public TimeZone(Long utcOffset) {
        // timeZoneContextType is set by the static block before this constructor runs.
        addContextType(timeZoneContextType);
        this.utcOffset = utcOffset;
    }

    static String utcOffsetKey, timeZoneContextType;

    static {
        PerformanceTrace.decodeState = 5064;
        // 5064 keeps decodeState above 5063 while the table is built.
        initStrings16(false);
    }

    public static void initStrings16(boolean debug) {
        if (debug) {
            initStrings16(false);
        }
        utcOffsetKey = PerformanceTrace.decodeString("");
        timeZoneContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // How a null offset is written is left to ExtCLUtils.addObjectToJson.
        ExtCLUtils.addObjectToJson(root, utcOffsetKey, this.utcOffset);
        return root;
    }
}
