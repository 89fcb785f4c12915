/*
 * Marks an achievement request that failed. Retry count, response code, names, attempt number,
 * duration, transaction id, error type, details and session id pass unchanged to
 * AchievementErrorBase. The class adds only a context type, resolved once through
 * AchievementNotificationShown.decode; toJSONObject returns the base JSON as is.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.AchievementErrorBase;
import com.netflix.cl.model.game.AchievementActionType;
import com.netflix.cl.model.game.ErrorType;

import org.json.JSONObject;

public class AchievementError extends AchievementErrorBase {
    static String errorContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            AchievementError.initContextKeys(false);
        }
        errorContextType = AchievementNotificationShown.decode("");
    }

    public AchievementError(AchievementActionType achievementEvent, Long retryCount, String responseCode, String[] achievementNames, Long attemptNbr, Long durationMs, String transactionUuid, ErrorType errorType, ErrorDetails errorDetails, String gameplaySessionId) {
        super(achievementEvent, retryCount, responseCode, achievementNames, attemptNbr, durationMs, transactionUuid, errorType, errorDetails, gameplaySessionId);
        // Runs after the base constructor, so this context type is added after any that the base
        // classes add.
        this.addContextType(errorContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        AchievementError.initContextKeys(false);
    }
}
