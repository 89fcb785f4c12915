/*
 * Records a preferred-language reset request served from cache, built on ApiRequestCached with one
 * added context type. The type comes from a static field assigned during class initialization.
 * Calling initContextKeys again replaces that field, which affects only instances constructed
 * afterwards.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiRequestCached;

import org.json.JSONObject;

public class PreferredLanguageResetCached extends ApiRequestCached {
    static String resetCachedContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            PreferredLanguageResetCached.initContextKeys(false);
        }
        resetCachedContextType = AchievementNotificationShown.decode("");
    }

    public PreferredLanguageResetCached(String apiName, String requestId) {
        super(apiName, requestId);
        this.addContextType(resetCachedContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        PreferredLanguageResetCached.initContextKeys(false);
    }
}
