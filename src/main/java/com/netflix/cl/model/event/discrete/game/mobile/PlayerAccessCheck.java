/*
 * Marks the start of a player access check, carrying only the transaction id and session id that
 * ApiStart holds. One context type is resolved through AchievementNotificationShown.decode at
 * class initialization, and toJSONObject returns the superclass JSON as is.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiStart;

import org.json.JSONObject;

public class PlayerAccessCheck extends ApiStart {
    static String playerAccessCheckContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            PlayerAccessCheck.initContextKeys(false);
        }
        playerAccessCheckContextType = AchievementNotificationShown.decode("");
    }

    public PlayerAccessCheck(String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        this.addContextType(playerAccessCheckContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        PlayerAccessCheck.initContextKeys(false);
    }
}
