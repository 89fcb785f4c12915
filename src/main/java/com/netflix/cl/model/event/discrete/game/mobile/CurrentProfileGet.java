/*
 * Marks the start of a current-profile request, carrying only the transaction id and session id
 * that ApiStart holds. It adds one context type, resolved through
 * AchievementNotificationShown.decode when the class initializes, and its toJSONObject returns the
 * superclass JSON unchanged.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiStart;

import org.json.JSONObject;

public class CurrentProfileGet extends ApiStart {
    static String currentProfileGetContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            CurrentProfileGet.initContextKeys(false);
        }
        currentProfileGetContextType = AchievementNotificationShown.decode("");
    }

    public CurrentProfileGet(String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        this.addContextType(currentProfileGetContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        CurrentProfileGet.initContextKeys(false);
    }
}
