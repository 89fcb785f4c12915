/*
 * Context carrying the current test allocations as a JSON object, nested under cellsKey in the
 * CLContext JSON. Its type and key are decoded in the static block after decodeState is set to
 * 5064.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current test allocations
 */
public class TestAllocations extends CLContext implements Exclusive {
    private JSONObject cells;

    public TestAllocations(JSONObject cells) {
        addContextType(testAllocationsContextType);
        // Keeps the reference that was passed in; later changes made through the caller's
        // reference show up when the object is serialized.
        this.cells = cells;
    }

    static String testAllocationsContextType, cellsKey;

    static {
        PerformanceTrace.decodeState = 5064;
        // 5064 stays above the 5063 bound checked in PerformanceTrace.decodeString.
        initStrings15(false);
    }

    public static void initStrings15(boolean debug) {
        if (debug) {
            initStrings15(false);
        }
        testAllocationsContextType = PerformanceTrace.decodeString("");
        cellsKey = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // addJsonToJson is used because cells is already a JSONObject. How a null value is handled
        // is left to ExtCLUtils.
        ExtCLUtils.addJsonToJson(root, cellsKey, this.cells);
        return root;
    }
}
