/*
 * Logs detected app tampering within a gameplay session, holding a tampering type and a free-text
 * detail string. The context type and two keys come from AchievementNotificationShown.decode
 * during class initialization. The constructor passes the session id to GameplayEvent and tags the
 * instance, and toJSONObject adds the type as an object and the details as a string.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.GameplayEvent;
import com.netflix.cl.model.game.mobile.AppTamperingType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class AppTamperingDetected extends GameplayEvent {
    private AppTamperingType tamperingType;
    private String details;
    static String tamperingContextType;
    static String tamperingTypeKey;
    static String detailsKey;

    // Resolves the encoded context type and JSON keys.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            AppTamperingDetected.initContextKeys(false);
        }
        detailsKey = AchievementNotificationShown.decode("");
        tamperingTypeKey = AchievementNotificationShown.decode("");
        tamperingContextType = AchievementNotificationShown.decode("");
    }

    public AppTamperingDetected(AppTamperingType tamperingType, String details, String gameplaySessionId) {
        super(gameplaySessionId);
        this.addContextType(tamperingContextType);
        this.tamperingType = tamperingType;
        this.details = details;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // The type goes through addObjectToJson and the details through addStringToJson, matching
        // each field's declared type.
        ExtCLUtils.addObjectToJson(object, tamperingTypeKey, this.tamperingType);
        ExtCLUtils.addStringToJson(object, detailsKey, this.details);
        return object;
    }

    static {
        AppTamperingDetected.initContextKeys(false);
    }
}
