package com.netflix.cl.util;

import android.util.Log;

import com.netflix.cl.model.ContextType;
import com.netflix.cl.model.Data;
import com.netflix.cl.model.Error;
import com.netflix.cl.model.TrackingInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the fields of the logging data model to their JSON objects. A field without a value (null)
 * is left out.
 */
public final class ExtCLUtils {

    private ExtCLUtils() {
    }

    public static void addStringToJson(JSONObject object, String key, String value) {
        if (value == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void addStringArrayToJson(JSONObject object, String key, String[] values) {
        if (values == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray();
            for (String value : values) {
                array.put(value);
            }
            object.put(key, array);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void addJsonToJson(JSONObject object, String key, JSONObject value) {
        if (value == null) {
            return;
        }
        try {
            object.put(key, value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds a value of the model: data, contexts, events and tracking info as their JSON, enums by
     * name, arrays as JSON arrays of their elements, anything else (numbers, booleans, strings,
     * JSON) as it is.
     */
    public static void addObjectToJson(JSONObject object, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            object.put(key, toJsonValue(value));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value instanceof Data) {
            return ((Data) value).toJSONObject();
        }
        if (value instanceof ContextType) {
            return ((ContextType) value).toJSONObject();
        }
        if (value instanceof TrackingInfo) {
            return ((TrackingInfo) value).toJSONObject();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Object[]) {
            JSONArray array = new JSONArray();
            for (Object element : (Object[]) value) {
                array.put(element == null ? JSONObject.NULL : toJsonValue(element));
            }
            return array;
        }
        return value;
    }

    /**
     * Builds the error of a throwable, named by the caller, with the throwable's stack trace.
     */
    public static Error toError(String errorString, String code, Throwable thrown) {
        return new Error(errorString, code, thrown != null ? Log.getStackTraceString(thrown) : null);
    }

    public static Error toError(String errorString, Throwable thrown) {
        return toError(errorString, null, thrown);
    }

    /**
     * Rethrows the given throwable unchanged, even if it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
