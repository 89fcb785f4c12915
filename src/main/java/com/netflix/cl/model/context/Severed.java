/*
 * Abstract base for severed contexts; it only registers severedContextType, and subclasses add
 * their own type after it. The static block sets decodeState to 5064 and then decodes that type.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for severed contexts.
 */
public abstract class Severed extends CLContext implements Exclusive {
    public Severed() {
        // Runs after the CLContext constructor and before any subclass constructor body, which
        // fixes the order in which types are added.
        addContextType(severedContextType);
    }

    static String severedContextType;

    static {
        PerformanceTrace.decodeState = 5064;
        initStrings13(false);
    }

    public static void initStrings13(boolean debug) {
        if (debug) {
            initStrings13(false);
        }
        severedContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Adds nothing to the CLContext JSON.
        return super.toJSONObject();
    }
}
