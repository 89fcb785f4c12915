/*
 * Adds achievement-specific error details to a chain of error events. ErrorOccurred holds the
 * transaction id, error type and details, ApiError adds the attempt number and duration, and this
 * class adds the achievement action, retry count, response code and achievement names. Each
 * level's constructor calls its parent first and then registers its own context type. Each
 * toJSONObject builds on its parent's output, so the serialized event carries the fields of all
 * three levels.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.game.AchievementActionType;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class AchievementErrorBase extends ApiError  {

    static String achievementErrorContextType;
static String achievementNamesJsonKey;
    private String[] achievementNames;

static String achievementEventJsonKey;
    private AchievementActionType achievementEvent;

static String responseCodeJsonKey;
    private String responseCode;

static String retryCountJsonKey;
    private Long retryCount;
    static {
        initAchievementErrorKeys(false);
    }
    // Decodes the context type and the JSON keys.
    public static void initAchievementErrorKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initAchievementErrorKeys(false);
        }
        achievementErrorContextType= LeaderboardEventStarted.decodeString("");
        responseCodeJsonKey= LeaderboardEventStarted.decodeString("");
        achievementNamesJsonKey= LeaderboardEventStarted.decodeString("");
        achievementEventJsonKey= LeaderboardEventStarted.decodeString("");
        retryCountJsonKey= LeaderboardEventStarted.decodeString("");
    }

    /**
     * Of the ten arguments, the last six are forwarded to ApiError in its own order; only the
     * first four are stored here, as given.
     */
    public AchievementErrorBase(AchievementActionType achievementEvent, Long retryCount, String responseCode, String[] achievementNames, Long attemptNbr, Long durationMs, String transactionUuid, ErrorType errorType, ErrorDetails errorDetails, String gameplaySessionId) {
        super(attemptNbr, durationMs, transactionUuid, errorType, errorDetails, gameplaySessionId);
        addContextType(achievementErrorContextType);
        this.achievementEvent = achievementEvent;
        this.retryCount = retryCount;
        this.responseCode = responseCode;
        this.achievementNames = achievementNames;
    }
    /**
     * Only the achievement names go through the array helper; the response code uses the string
     * helper, and the enum and Long fields use the generic object helper.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addObjectToJson(j, achievementEventJsonKey, this.achievementEvent);
        ExtCLUtils.addObjectToJson(j, retryCountJsonKey, this.retryCount);
        ExtCLUtils.addStringToJson(j, responseCodeJsonKey, this.responseCode);
        ExtCLUtils.addStringArrayToJson(j, achievementNamesJsonKey, this.achievementNames);

        return j;
    }
}
