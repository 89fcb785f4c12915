/*
 * Holds an error's message, code and stack trace as strings and writes them as JSON. The static
 * initializer sets the three keys when the class loads, and toJSONObject adds each string under
 * its key through addStringToJson onto Data's new empty object.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error, with its stack trace.
 */
public class Error extends Data {

    static String errorStringKey;
    static String codeKey;
    static String stackTraceKey;

    private String errorString;
    private String code;
    private String stackTrace;

    static {
        initErrorKeys(false);
    }

    public Error(String errorString, String code, String stackTrace) {
        this.errorString = errorString;
        this.code = code;
        this.stackTrace = stackTrace;
    }

    /**
     * With forceReset true, the nested call assigns the keys first and this call then assigns them
     * again.
     */
    public static void initErrorKeys(boolean forceReset) {
        if (forceReset) {
            initErrorKeys(false);
        }
        stackTraceKey = TimingEvent.decodeString("");
        errorStringKey = TimingEvent.decodeString("");
        codeKey = TimingEvent.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();
        ExtCLUtils.addStringToJson(json, errorStringKey, errorString);
        ExtCLUtils.addStringToJson(json, codeKey, code);
        ExtCLUtils.addStringToJson(json, stackTraceKey, stackTrace);
        return json;
    }
}
