/*
 * Marks the start of a legacy access-token request, carrying only the transaction id and session
 * id that ApiStart holds. Its single context type is resolved through
 * AchievementNotificationShown.decode when the class initializes, and toJSONObject returns the
 * superclass JSON unchanged.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiStart;

import org.json.JSONObject;

public class LegacyNetflixAccessTokenGet extends ApiStart {
    static String legacyNetflixAccessTokenGetContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            LegacyNetflixAccessTokenGet.initContextKeys(false);
        }
        legacyNetflixAccessTokenGetContextType = AchievementNotificationShown.decode("");
    }

    public LegacyNetflixAccessTokenGet(String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        this.addContextType(legacyNetflixAccessTokenGetContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        LegacyNetflixAccessTokenGet.initContextKeys(false);
    }
}
