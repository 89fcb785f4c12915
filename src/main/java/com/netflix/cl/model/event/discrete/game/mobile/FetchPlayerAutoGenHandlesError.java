/*
 * Records a failed fetch of automatically generated handles, passing the attempt number, duration,
 * transaction id, error type, details and session id straight to ApiError. It adds only a context
 * type, resolved through AchievementNotificationShown.decode when the class initializes.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ApiError;
import com.netflix.cl.model.game.ErrorType;

import org.json.JSONObject;

public class FetchPlayerAutoGenHandlesError extends ApiError {
    static String fetchPlayerAutoGenHandlesErrorContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            FetchPlayerAutoGenHandlesError.initContextKeys(false);
        }
        fetchPlayerAutoGenHandlesErrorContextType = AchievementNotificationShown.decode("");
    }

    public FetchPlayerAutoGenHandlesError(Long attemptNbr, Long durationMs, String transactionUuid, ErrorType errorType, ErrorDetails errorDetails, String gameplaySessionId) {
        super(attemptNbr, durationMs, transactionUuid, errorType, errorDetails, gameplaySessionId);
        this.addContextType(fetchPlayerAutoGenHandlesErrorContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        // Returns the ApiError JSON as is; this class differs from its parent only in the context
        // type it adds.
        return super.toJSONObject();
    }

    static {
        FetchPlayerAutoGenHandlesError.initContextKeys(false);
    }
}
