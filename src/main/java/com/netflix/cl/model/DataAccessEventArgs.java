/*
 * Holds the arguments of one DataAccessEvent and writes them as JSON. The static initializer sets
 * the six keys when the class loads. toJSONObject adds each field under its key, onto the new
 * empty object that Data gives.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is for arguments specific to the {@link com.netflix.cl.model.DataAccessEvent}
 */
public class DataAccessEventArgs extends Data {
    private NetlixAppState appState;
    /**
     * The constructor stores the caller's array reference, so later changes to its elements show
     * in the JSON written afterwards.
     */
    private NetworkCallEvent[] networkCalls;
    private String requestId;
    private Boolean retryable;
    private String statusMsg;
    private NetflixTraceStatus status;

    public DataAccessEventArgs(NetlixAppState appState, NetworkCallEvent[] networkCalls, String requestId, Boolean retryable, String statusMsg, NetflixTraceStatus status) {
        this.appState = appState;
        this.networkCalls = networkCalls;
        this.requestId = requestId;
        this.retryable = retryable;
        this.statusMsg = statusMsg;
        this.status = status;
    }

    static String appStateKey, networkCallsKey, requestIdKey, retryableKey, statusMsgKey, statusKey;

    static {
        initStrings(false);
    }

    /**
     * With debug true, the nested call assigns the keys first and this call assigns them again;
     * with false, once.
     */
    public static void initStrings(boolean debug) {
        if (debug) {
            initStrings(false);
        }
        retryableKey = TimingEvent.decodeString("");
        statusKey = TimingEvent.decodeString("");
        appStateKey = TimingEvent.decodeString("");
        requestIdKey = TimingEvent.decodeString("");
        statusMsgKey = TimingEvent.decodeString("");
        networkCallsKey = TimingEvent.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        ExtCLUtils.addObjectToJson(root, appStateKey, this.appState);
        ExtCLUtils.addObjectToJson(root, networkCallsKey, this.networkCalls);
        // requestId and statusMsg are strings, so they use the string helper. The enums, the
        // Boolean and the array go through the object helper.
        ExtCLUtils.addStringToJson(root, requestIdKey, this.requestId);
        ExtCLUtils.addObjectToJson(root, retryableKey, this.retryable);
        ExtCLUtils.addStringToJson(root, statusMsgKey, this.statusMsg);
        ExtCLUtils.addObjectToJson(root, statusKey, this.status);
        return root;
    }
}
