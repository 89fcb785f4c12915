/*
 * Records the start of a preferred-language reset call. ApiStart stores the API name and request
 * id, and the constructor then adds this class's own context type. The static initializer sets
 * that type when the class is initialized, before the first instance exists.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiStart;

import org.json.JSONObject;

public class PreferredLanguageReset extends ApiStart {
    static String resetContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            PreferredLanguageReset.initContextKeys(false);
        }
        resetContextType = AchievementNotificationShown.decode("");
    }

    public PreferredLanguageReset(String apiName, String requestId) {
        super(apiName, requestId);
        this.addContextType(resetContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        PreferredLanguageReset.initContextKeys(false);
    }
}
