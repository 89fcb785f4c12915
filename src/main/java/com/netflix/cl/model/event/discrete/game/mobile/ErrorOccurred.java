/*
 * Logs a mobile error as a plain discrete event with no session id or tracking info, holding an
 * error type and an error object from the mobile game model. Class initialization resolves its
 * context type and two keys through AchievementNotificationShown.decode. toJSONObject writes both
 * fields as objects onto the DiscreteEvent JSON.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.mobile.Error;
import com.netflix.cl.model.game.mobile.ErrorType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class ErrorOccurred extends DiscreteEvent {
    private ErrorType errorType;
    private Error error;
    static String errorOccurredContextType;
    static String errorTypeKey;
    static String errorKey;

    // Resolves the encoded context type and JSON keys.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            ErrorOccurred.initContextKeys(false);
        }
        errorKey = AchievementNotificationShown.decode("");
        errorOccurredContextType = AchievementNotificationShown.decode("");
        errorTypeKey = AchievementNotificationShown.decode("");
    }

    public ErrorOccurred(ErrorType errorType, Error error) {
        // No superclass arguments are passed, so the no-argument DiscreteEvent constructor runs
        // before this context type is added.
        this.addContextType(errorOccurredContextType);
        this.errorType = errorType;
        this.error = error;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, errorTypeKey, this.errorType);
        ExtCLUtils.addObjectToJson(object, errorKey, this.error);
        return object;
    }

    static {
        ErrorOccurred.initContextKeys(false);
    }
}
