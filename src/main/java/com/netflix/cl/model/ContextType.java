package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common base of every node of the logging data model: the contexts and the events. A node has an
 * id, assigned when it is prepared for sending, and the list of its context types, the most derived
 * type first.
 */
public abstract class ContextType {

    protected long id;
    protected final List<String> types = new ArrayList<String>();

    static String typeJsonKey;

    static {
        initContextTypeStrings(false);
    }

    public static void initContextTypeStrings(boolean doReset) {
        if (doReset) {
            initContextTypeStrings(false);
        }

        typeJsonKey = TimingEvent.decodeString("");

    }

    /**
     * Adds a context type. Each constructor adds its own type after its parent's, so the types are
     * kept with the most derived first.
     *
     * @param type context type
     */
    public void addContextType(String type) {
        types.add(0, type);
    }

    /**
     * Getter for id
     *
     * @return id, or 0 while the node was not prepared for sending
     */
    public long getId() {
        return id;
    }

    /**
     * Getter for the context types, the most derived first
     *
     * @return context types
     */
    public List<String> getTypes() {
        return types;
    }

    /**
     * Assigns the id (and for events the sequence and timestamp) before the node is logged.
     */
    public abstract void prepareForSending();

    public JSONObject toJSONObject() throws JSONException {
        JSONObject object = new JSONObject();
        object.put(typeJsonKey, new JSONArray(types));
        return object;
    }

    /**
     * Adds the JSON of the tracking info under the key, when there is one.
     */
    protected void addJsonSerializerToJson(JSONObject object, String key, TrackingInfo value) {
        ExtCLUtils.addObjectToJson(object, key, value);
    }

    /**
     * Adds the string under the key, when there is one.
     */
    protected void addStringToJson(JSONObject object, String key, String value) {
        ExtCLUtils.addStringToJson(object, key, value);
    }
}
