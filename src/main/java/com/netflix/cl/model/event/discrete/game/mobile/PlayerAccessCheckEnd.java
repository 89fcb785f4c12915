/*
 * Records the end of a player access check, adding a success flag to the error string, cache flag,
 * attempt number, error code, duration, transaction id and session id kept by ApiEnd. The context
 * type and the success key come from AchievementNotificationShown.decode when the class
 * initializes, and toJSONObject writes the flag after the base fields.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiEnd;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class PlayerAccessCheckEnd extends ApiEnd {
    private Boolean success;
    static String playerAccessCheckEndContextType;
    static String successKey;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            PlayerAccessCheckEnd.initContextKeys(false);
        }
        playerAccessCheckEndContextType = AchievementNotificationShown.decode("");
        successKey = AchievementNotificationShown.decode("");
    }

    public PlayerAccessCheckEnd(Boolean success, String errorString, Boolean wasCached, Long attemptNbr, String errorCode, Long durationMs, String transactionUuid, String gameplaySessionId) {
        super(errorString, wasCached, attemptNbr, errorCode, durationMs, transactionUuid, gameplaySessionId);
        this.addContextType(playerAccessCheckEndContextType);
        this.success = success;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // The boxed flag may be null; handling of that case is left to ExtCLUtils.addObjectToJson.
        ExtCLUtils.addObjectToJson(object, successKey, this.success);
        return object;
    }

    static {
        PlayerAccessCheckEnd.initContextKeys(false);
    }
}
