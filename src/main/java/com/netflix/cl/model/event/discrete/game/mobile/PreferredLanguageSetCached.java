/*
 * Records a preferred-language set request answered from cache, with the language code attached.
 * The context type and the JSON key are both static fields, set by initContextKeys when the class
 * is initialized, so every instance shares them.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiRequestCached;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class PreferredLanguageSetCached extends ApiRequestCached {
    private String languageCode;
    static String setCachedContextType;
    static String languageCodeKey;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            PreferredLanguageSetCached.initContextKeys(false);
        }
        setCachedContextType = AchievementNotificationShown.decode("");
        languageCodeKey = AchievementNotificationShown.decode("");
    }

    public PreferredLanguageSetCached(String languageCode, String apiName, String requestId) {
        super(apiName, requestId);
        this.addContextType(setCachedContextType);
        this.languageCode = languageCode;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // languageCodeKey is read at serialization time, not at construction. Its value therefore
        // reflects the latest initContextKeys call, even for instances built before it.
        ExtCLUtils.addStringToJson(object, languageCodeKey, this.languageCode);
        return object;
    }

    static {
        PreferredLanguageSetCached.initContextKeys(false);
    }
}
