/*
 * Marks the end of a legacy access-token request, passing the error string, cache flag, attempt
 * number, error code, duration, transaction id and session id unchanged to ApiEnd. It adds only a
 * context type, resolved through AchievementNotificationShown.decode at class initialization.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiEnd;

import org.json.JSONObject;

public class LegacyNetflixAccessTokenGetEnd extends ApiEnd {
    static String legacyNetflixAccessTokenGetEndContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            LegacyNetflixAccessTokenGetEnd.initContextKeys(false);
        }
        legacyNetflixAccessTokenGetEndContextType = AchievementNotificationShown.decode("");
    }

    public LegacyNetflixAccessTokenGetEnd(String errorString, Boolean wasCached, Long attemptNbr, String errorCode, Long durationMs, String transactionUuid, String gameplaySessionId) {
        super(errorString, wasCached, attemptNbr, errorCode, durationMs, transactionUuid, gameplaySessionId);
        // Added after the ApiEnd constructor has run, so the base fields are already set.
        this.addContextType(legacyNetflixAccessTokenGetEndContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        LegacyNetflixAccessTokenGetEnd.initContextKeys(false);
    }
}
