/*
 * Adds the attempt number and duration of a failed API call to ErrorOccurred, which carries the
 * transaction id, error type and details. The constructor passes those four values up before
 * adding its context type, and toJSONObject appends the two Long fields to the parent's JSON.
 * AchievementErrorBase extends this class in the same pattern.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class ApiError extends ErrorOccurred  {

    static String apiErrorContextType;
static String attemptNbrJsonKey;
    private Long attemptNbr;

static String durationMsJsonKey;
    private Long durationMs;
    static {
        initApiErrorKeys(false);
    }
    // Decodes the context type and the JSON keys.
    public static void initApiErrorKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initApiErrorKeys(false);
        }
        attemptNbrJsonKey= LeaderboardEventStarted.decodeString("");
        apiErrorContextType= LeaderboardEventStarted.decodeString("");
        durationMsJsonKey= LeaderboardEventStarted.decodeString("");
    }

    /**
     * The two Long values come first in the signature and are the only ones stored by this class;
     * everything else belongs to ErrorOccurred.
     */
    public ApiError(Long attemptNbr, Long durationMs, String transactionUuid, ErrorType errorType, ErrorDetails errorDetails, String gameplaySessionId) {
        super(transactionUuid, errorType, errorDetails, gameplaySessionId);
        addContextType(apiErrorContextType);
        this.attemptNbr = attemptNbr;
        this.durationMs = durationMs;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addObjectToJson(j, attemptNbrJsonKey, this.attemptNbr);
        ExtCLUtils.addObjectToJson(j, durationMsJsonKey, this.durationMs);

        return j;
    }

}
