/*
 * Builds an API error event for a player access check by passing all six error fields to ApiError
 * and then tagging the event with one extra context type. The static initializer sets that
 * package-visible static field when the class is initialized, which is before any constructor can
 * read it.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ApiError;
import com.netflix.cl.model.game.ErrorType;

import org.json.JSONObject;

public class PlayerAccessCheckError extends ApiError {
    static String accessCheckErrorContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            initContextKeys(false);
        }
        accessCheckErrorContextType = AchievementNotificationShown.decode("");
    }

    public PlayerAccessCheckError(Long errorCode, Long timestamp, String errorMessage, ErrorType errorType, ErrorDetails errorDetails, String requestId) {
        super(errorCode, timestamp, errorMessage, errorType, errorDetails, requestId);
        this.addContextType(accessCheckErrorContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        // Adds no fields, so the JSON is exactly what ApiError produces.
        return super.toJSONObject();
    }

    static {
        PlayerAccessCheckError.initContextKeys(false);
    }
}
