/*
 * Discrete event reporting an error text and whether the user saw it. Its keys and context type
 * come from Presented.decodePresentedText in a static block. The constructor adds its context type
 * to those of DiscreteEvent, and toJSONObject appends both fields to the object built by the
 * superclass chain.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * A message to communicate an error encountered by the application.
 */
public class ExceptionOccurred extends DiscreteEvent {

    private String error;
    /**
     * Boxed Boolean, so visibility can stay null when unknown instead of defaulting to false; it
     * is handed to addObjectToJson as is.
     */
    private Boolean userVisible;

    static String errorJsonKey;
    static String userVisibleJsonKey;
    static String exceptionOccurredContextType;

    static {
        initExceptionOccurredStrings(false);
    }

    /**
     * Message that communicates an error was encountered by the application.
     * 
     * @param userVisible
     * @param error
     */
    public ExceptionOccurred(Boolean userVisible, String error) {
        addContextType(exceptionOccurredContextType);
        this.userVisible = userVisible;
        this.error = error;
    }

    public static void initExceptionOccurredStrings(boolean doReset) {
        if (doReset) {
            initExceptionOccurredStrings(false);
        }

        errorJsonKey = Presented.decodePresentedText("");
        exceptionOccurredContextType = Presented.decodePresentedText("");
        userVisibleJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, userVisibleJsonKey, userVisible);
        ExtCLUtils.addStringToJson(object, errorJsonKey, error);
        return object;
    }
}
