/*
 * Records the end of a preferred-language reset call. All seven arguments, from the success flag
 * and duration to status and details, go unchanged to ApiEnd. This class only appends its own
 * context type, which the static initializer assigns before any instance exists.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiEnd;

import org.json.JSONObject;

public class PreferredLanguageResetEnd extends ApiEnd {
    static String resetEndContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            PreferredLanguageResetEnd.initContextKeys(false);
        }
        resetEndContextType = AchievementNotificationShown.decode("");
    }

    public PreferredLanguageResetEnd(String apiName, Boolean success, Long duration, String reason, Long status, String requestId, String details) {
        super(apiName, success, duration, reason, status, requestId, details);
        this.addContextType(resetEndContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        PreferredLanguageResetEnd.initContextKeys(false);
    }
}
