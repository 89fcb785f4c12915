/*
 * Holds the extra arguments of a timing event and turns them into JSON. Five named values go
 * straight onto the parent Data JSON. The optional data object and all entries of
 * additionalProperties are gathered into a nested object, which is stored as a string under
 * argsJsonKey. The keys come from TimingEvent.decodeString, so loading this class loads
 * TimingEvent too.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is for arguments specific to the {@link com.netflix.cl.model.TimingEvent}
 */
public class TimingEventArgs extends Data {
    private NetlixAppState appState;
    private String statusMsg;
    private Boolean cached;
    private AppView navigationLevel;
    private NetflixTraceStatus status;
    private JSONObject data;
    /**
     * Starts empty. Each entry is copied into the nested args object by toJSONObject, after data,
     * in HashMap iteration order.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public TimingEventArgs(NetlixAppState appState, String statusMsg, Boolean cached, AppView navigationLevel, NetflixTraceStatus status, JSONObject data) {
        this.appState = appState;
        this.statusMsg = statusMsg;
        this.cached = cached;
        this.navigationLevel = navigationLevel;
        this.status = status;
        this.data = data;
    }

    /**
     * The static block below fills these seven keys once, when the class loads.
     */
    static String argsJsonKey, appStateKey, navigationLevelKey, cachedKey, dataKey, statusKey, statusMsgKey;

    static {
        initStrings(false);
    }

    public static void initStrings(boolean debug) {
        if (debug) {
            initStrings(false);
        }
        statusMsgKey = TimingEvent.decodeString("");
        statusKey = TimingEvent.decodeString("");
        dataKey = TimingEvent.decodeString("");
        cachedKey = TimingEvent.decodeString("");
        navigationLevelKey = TimingEvent.decodeString("");
        appStateKey = TimingEvent.decodeString("");
        argsJsonKey = TimingEvent.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        ExtCLUtils.addObjectToJson(root, appStateKey, this.appState);
        ExtCLUtils.addStringToJson(root, statusMsgKey, this.statusMsg);
        ExtCLUtils.addObjectToJson(root, cachedKey, this.cached);
        ExtCLUtils.addObjectToJson(root, navigationLevelKey, this.navigationLevel);
        ExtCLUtils.addObjectToJson(root, statusKey, this.status);
        // A new object is made on each call, so serializing twice does not carry values over from
        // the earlier call.
        JSONObject additionalArgsObj = new JSONObject();
        // A null data object is left out of the nested object rather than written.
        if (data != null) {
            additionalArgsObj.put(dataKey, data);
        }
        for (final Map.Entry<String, Object> nameToVal : additionalProperties.entrySet()) {
            ExtCLUtils.addObjectToJson(additionalArgsObj, nameToVal.getKey(), nameToVal.getValue());
        }
        // The nested object is written as its JSON text, not as a JSONObject, so a reader must
        // parse the string. It is put even when nothing was added to it.
        root.put(argsJsonKey, additionalArgsObj.toString());
        return root;
    }
}
