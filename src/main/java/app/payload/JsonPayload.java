/*
 * Wraps an optional JSONObject parsed from a string. toString renders it as a prefix followed by a
 * JSON object that holds it under one key. Null or empty input leaves json null, and malformed
 * JSON makes the constructor throw JSONException. Any failure while rendering is logged, and
 * toString then returns null.
 */
package app.payload;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload {
    static {
        initStrings(false);
    }

    static String payloadKey;

    static String prefix;

    static String logTag;
    static String logMessage;

    public JSONObject json;

    public JsonPayload(String jsonString) throws JSONException {
        if (StringUtils.isEmpty(jsonString)) {
            // json stays null here; org.json's put with a null value removes the key, so toString
            // then yields the prefix followed by "{}".
            return;
        }

        json = new JSONObject(jsonString);
    }

    public static void initStrings(boolean strip) {
        if (strip) {
            initStrings(false);
        }

        prefix = ContextStringDecoder.decode("");
        logMessage = ContextStringDecoder.decode("");
        logTag = ContextStringDecoder.decode("");
        payloadKey = ContextStringDecoder.decode("");
    }

    @Override // java.lang.Object
    public final String toString() {
        String payload = null;
        try {
            StringBuilder payloadBuilder = new StringBuilder(prefix);
            JSONObject payloadObject = new JSONObject();
            payloadObject.put(payloadKey, json);
            payloadBuilder.append(payloadObject.toString());
            return payloadBuilder.toString();
        } catch (Throwable t) {
            Log.b(logTag, logMessage, t);
            return payload;
        }
    }
}
