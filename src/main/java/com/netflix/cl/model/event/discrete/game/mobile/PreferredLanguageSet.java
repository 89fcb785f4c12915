/*
 * Records the start of a preferred-language set call and carries the requested language code. The
 * constructor passes the API name and request id to ApiStart, tags the event with its context type
 * and keeps the code. toJSONObject then extends the parent's JSON with that code.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiStart;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class PreferredLanguageSet extends ApiStart {
    private String languageCode;
    static String setContextType;
    static String languageCodeKey;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            PreferredLanguageSet.initContextKeys(false);
        }
        setContextType = AchievementNotificationShown.decode("");
        languageCodeKey = AchievementNotificationShown.decode("");
    }

    public PreferredLanguageSet(String languageCode, String apiName, String requestId) {
        super(apiName, requestId);
        this.addContextType(setContextType);
        this.languageCode = languageCode;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // The parent object is built first, so the language code sits alongside the shared API
        // fields under a key resolved in the static initializer.
        ExtCLUtils.addStringToJson(object, languageCodeKey, this.languageCode);
        return object;
    }

    static {
        PreferredLanguageSet.initContextKeys(false);
    }
}
