/*
 * Records the end of an achievement action, adding a success flag to the retry count, response
 * code, names, action type, metadata, transaction id and session id kept by
 * AchievementEventCompletedBase. The context type and the success key are resolved through
 * AchievementNotificationShown.decode when the class initializes. The constructor tags the
 * instance, and toJSONObject adds the flag to the base JSON.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.AchievementEventCompletedBase;
import com.netflix.cl.model.game.AchievementActionType;
import com.netflix.cl.model.game.AchievementMetadata;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class AchievementEventEnd extends AchievementEventCompletedBase {
    private Boolean success;
    static String successKey;
    static String endContextType;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            AchievementEventEnd.initContextKeys(false);
        }
        endContextType = AchievementNotificationShown.decode("");
        successKey = AchievementNotificationShown.decode("");
    }

    public AchievementEventEnd(Boolean success, Long retryCount, String responseCode, String[] achievementNames, AchievementActionType achievementActionType, AchievementMetadata achievementMetadata, String transactionUuid, String gameplaySessionId) {
        super(retryCount, responseCode, achievementNames, achievementActionType, achievementMetadata, transactionUuid, gameplaySessionId);
        this.addContextType(endContextType);
        this.success = success;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // The flag is a boxed Boolean, so a caller may pass null; what is written then depends on
        // ExtCLUtils.addObjectToJson.
        ExtCLUtils.addObjectToJson(object, successKey, this.success);
        return object;
    }

    static {
        AchievementEventEnd.initContextKeys(false);
    }
}
