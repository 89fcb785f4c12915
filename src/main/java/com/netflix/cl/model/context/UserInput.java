/*
 * Abstract base for user input contexts; it stores a confidence value, writes it as a number on
 * top of the CLContext JSON, and registers userInputContextType before subclasses add their own
 * type. Its static block sets decodeState to 5064 and then decodes the type and the key.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Input from the user, with a confidence value
 */
public abstract class UserInput extends CLContext implements Exclusive {
    private Double confidence;

    public UserInput(Double confidence) {
        addContextType(userInputContextType);
        // Runs before a subclass such as DeepLinkInput registers its type, so this type comes
        // first.
        this.confidence = confidence;
    }

    static String userInputContextType, confidenceKey;

    static {
        PerformanceTrace.decodeState = 5064;
        // 5064 stays above the 5063 bound tested in PerformanceTrace.decodeString.
        initStrings2(false);
    }

    public static void initStrings2(boolean debug) {
        if (debug) {
            initStrings2(false);
        }
        userInputContextType = PerformanceTrace.decodeString("");
        confidenceKey = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // How a null confidence is written is left to ExtCLUtils.addObjectToJson.
        ExtCLUtils.addObjectToJson(root, confidenceKey, this.confidence);
        return root;
    }
}
