/*
 * Records the end of a preferred-language set call together with the language code that was set.
 * The seven outcome arguments pass straight to ApiEnd. The language code comes first in the
 * parameter list, but it is stored only after super returns and the context type is added, because
 * the super call must lead the constructor.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiEnd;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class PreferredLanguageSetEnd extends ApiEnd {
    private String languageCode;
    static String setEndContextType;
    static String languageCodeKey;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            PreferredLanguageSetEnd.initContextKeys(false);
        }
        setEndContextType = AchievementNotificationShown.decode("");
        languageCodeKey = AchievementNotificationShown.decode("");
    }

    public PreferredLanguageSetEnd(String languageCode, String apiName, Boolean success, Long duration, String reason, Long status, String requestId, String details) {
        super(apiName, success, duration, reason, status, requestId, details);
        this.addContextType(setEndContextType);
        this.languageCode = languageCode;
    }

    @Override
    public JSONObject toJSONObject() {
        // Extends the parent's object in place and returns that same object.
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringToJson(object, languageCodeKey, this.languageCode);
        return object;
    }

    static {
        PreferredLanguageSetEnd.initContextKeys(false);
    }
}
