/*
 * Extends the achievement event with a delivery delay in milliseconds and a single achievement
 * name. AchievementEventBase keeps the names list, action type, metadata, transaction id and
 * session id. The context type and two keys come from AchievementNotificationShown.decode, which
 * returns its argument unchanged; calling it also initializes that class first. toJSONObject
 * appends the delay and the name to the base JSON.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.AchievementEventBase;
import com.netflix.cl.model.game.AchievementActionType;
import com.netflix.cl.model.game.AchievementMetadata;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class AchievementDelayedDelivery extends AchievementEventBase {
    private Long delayMs;
    private String achievementName;
    static String delayMsKey;
    static String achievementNameKey;
    static String delayedContextType;

    // Resolves the encoded context type and JSON keys.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            AchievementDelayedDelivery.initContextKeys(false);
        }
        achievementNameKey = AchievementNotificationShown.decode("");
        delayedContextType = AchievementNotificationShown.decode("");
        delayMsKey = AchievementNotificationShown.decode("");
    }

    public AchievementDelayedDelivery(Long delayMs, String achievementName, String[] achievementNames, AchievementActionType achievementActionType, AchievementMetadata achievementMetadata, String transactionUuid, String gameplaySessionId) {
        super(achievementNames, achievementActionType, achievementMetadata, transactionUuid, gameplaySessionId);
        this.addContextType(delayedContextType);
        this.delayMs = delayMs;
        this.achievementName = achievementName;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, delayMsKey, this.delayMs);
        ExtCLUtils.addStringToJson(object, achievementNameKey, this.achievementName);
        return object;
    }

    static {
        // The static fields above are declared without initializers, so nothing runs after this
        // block to overwrite the keys it sets.
        AchievementDelayedDelivery.initContextKeys(false);
    }
}
