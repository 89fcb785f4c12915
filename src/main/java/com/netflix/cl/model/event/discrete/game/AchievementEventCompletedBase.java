/*
 * Extends AchievementEventBase with the outcome of a completed achievement call: a retry count and
 * a response code. The constructor passes the names, action type, metadata and both ids to the
 * parent and then adds its own context type, so context types are registered in
 * superclass-to-subclass order. toJSONObject likewise writes the retry count and response code
 * after every parent field.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.AchievementActionType;
import com.netflix.cl.model.game.AchievementMetadata;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class AchievementEventCompletedBase extends AchievementEventBase  {

    static String achievementEventCompletedContextType;
static String retryCountJsonKey;
    private Long retryCount;

static String responseCodeJsonKey;
    private String responseCode;
    static {
        initAchievementEventCompletedKeys(false);
    }
    // Decodes the context type and the JSON keys.
    public static void initAchievementEventCompletedKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initAchievementEventCompletedKeys(false);
        }
        achievementEventCompletedContextType= LeaderboardEventStarted.decodeString("");
        retryCountJsonKey= LeaderboardEventStarted.decodeString("");
        responseCodeJsonKey= LeaderboardEventStarted.decodeString("");
    }

    /**
     * The first two arguments belong to this class; the remaining five go unchanged to
     * AchievementEventBase.
     */
    public AchievementEventCompletedBase(Long retryCount, String responseCode, String[] achievementNames, AchievementActionType achievementActionType, AchievementMetadata achievementMetadata, String transactionUuid, String gameplaySessionId) {
        super(achievementNames, achievementActionType, achievementMetadata, transactionUuid, gameplaySessionId);
        addContextType(achievementEventCompletedContextType);
        this.retryCount = retryCount;
        this.responseCode = responseCode;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addObjectToJson(j, retryCountJsonKey, this.retryCount);
        ExtCLUtils.addStringToJson(j, responseCodeJsonKey, this.responseCode);

        return j;
    }

}
