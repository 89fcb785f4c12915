package com.netflix.cl.model.event.discrete;

import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A message to communicate details related to debugging of internal behavior.
 */
public class DebugEvent extends DiscreteEvent {

    private JSONObject data;
    private Map<String, Object> additionalProperties = new HashMap<>();

    static String dataJsonKey;
    static String debugEventContextType;
    static String additionalPropertiesJsonKey;

    static {
        initDebugEventStrings(false);
    }

    /**
     * Generates a message to communicate internal details for debugging.
     * 
     * @param data
     */
    public DebugEvent(JSONObject data) {
        addContextType(debugEventContextType);
        this.data = data;
    }

    public static void initDebugEventStrings(boolean doReset) {
        if (doReset) {
            initDebugEventStrings(false);
        }

        debugEventContextType = Presented.decodePresentedText("");
        dataJsonKey = Presented.decodePresentedText("");
        additionalPropertiesJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        try {
            JSONObject object = super.toJSONObject();
            JSONObject rawData = new JSONObject();
            if (data != null)
                rawData.put(dataJsonKey, data);

            for (Map.Entry<String, Object> entry : additionalProperties.entrySet()) {
                ExtCLUtils.addObjectToJson(rawData, entry.getKey(), entry.getValue());
            }

            // The collected data is sent as a serialized JSON string
            String json = rawData.toString();
            object.put(additionalPropertiesJsonKey, json);
            return object;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows the given throwable unchanged, even if it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
