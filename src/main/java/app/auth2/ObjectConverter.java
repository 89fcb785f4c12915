/*
 * Recursively turns json-library values into plain Java ones. JsonObject2 becomes a HashMap,
 * JsonArray becomes a List, and the null sentinel becomes Java null. convertValue and convertMap
 * call each other, so nesting of any depth is handled. The class also holds small helpers,
 * including disconnectAll, which disconnects every pending request of a service request while
 * holding the request list's lock. Its two error messages are set by initStrings from the static
 * initializer, so they exist before disconnectAll can throw.
 */
package app.auth2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.net2.ConnectionEntry;
import app.net2.HttpRequestTask;

import app.context.AppComponent;

import app.msl.session.ServiceRequest;

import json.JsonArray;
import json.JsonObject2;

import app.http.PendingRequest;

import app.encoding.MessageOptions;

public abstract class ObjectConverter {
    /**
     * Objects go to convertMap and arrays are rebuilt element by element. Any other value, such as
     * a string or number, is returned as is. For example, an array holding 1 and the null sentinel
     * becomes a List of 1 and Java null.
     */
    public static Object convertValue(Object v) {
        Object res = v;
        if (res == JsonObject2.NULL) {
            // The JSON null sentinel maps to Java's null.
            return null;
        }
        if (v instanceof JsonObject2) {
            return convertMap((JsonObject2)v);
        }
        if (v instanceof JsonArray) {
            JsonArray inArray = (JsonArray)v;
            List<Object> outArray = new ArrayList<>();
            // The bound comes from the values list, but elements are read through get(i).
            for (int i=0; i<inArray.values.size(); i++) {
                Object converted = convertValue(inArray.get(i));
                outArray.add(converted);
            }
            return outArray;
        }
        return res;
    }

    /**
     * Ignores the event and always returns MessageOptions.DEFAULT.
     */
    public static MessageOptions defaultFor(AppComponent event) {
        return MessageOptions.DEFAULT;
    }

    /**
     * Trims before comparing, so null, "" and "   " are blank, while " a " is not.
     */
    public static boolean isBlank(String str) {
        return str == null || "".equals(str.trim());
    }

    /**
     * Disconnects all active requests of the given service request.
     */
    public static void disconnectAll(ServiceRequest task) {
        if (task == null) {
            throw new IllegalStateException(nullBridgeMessage);
        }

        HttpRequestTask httpRequestTask = task.requestTask;
        if (httpRequestTask != null) {
            // Iteration runs inside the collection's monitor, so code synchronizing on the same
            // activeRequests object cannot change it mid-loop.
            synchronized (httpRequestTask.activeRequests) {
                Iterator<ConnectionEntry> destinations = httpRequestTask.activeRequests.iterator();
                // Each entry is cast to PendingRequest; an entry of any other ConnectionEntry type
                // throws ClassCastException.
                while (destinations.hasNext()) {
                    ((PendingRequest)destinations.next()).connection.disconnect();
                }
            }
            return;
        }
        // Reached only when the service request carries no HttpRequestTask.
        throw new IllegalStateException(disconnectMessage);
    }

    /**
     * Builds a new mutable map from the keys of obj.map, converting each value through
     * convertValue.
     */
    public static HashMap convertMap(JsonObject2 obj) {
        HashMap<String, Object> result = new HashMap<>();

        Set<String> keys = obj.map.keySet();
        Iterator<String> keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            String key = keyIt.next();
            Object converted = convertValue(obj.get(key));
            result.put(key, converted);
        }
        return result;
    }

    static {
        // Runs at class load so both message fields are set before any method reads them.
        initStrings(false);
    }

    static String disconnectMessage;
    static String nullBridgeMessage;

    /**
     * With true, it first runs the false path and then assigns the same fields again, so both
     * paths end in the same state.
     */
    public static void initStrings(boolean b) {
        if (b) {
            initStrings(false);
        }
        disconnectMessage = PrivilegedEntityAuth.decode("");
        nullBridgeMessage = PrivilegedEntityAuth.decode("");
    }
}
