/*
 * Reports an error during gameplay, holding a transaction id, an error type and error details next
 * to the session id that GameplayEvent keeps. Unlike the API events, it extends GameplayEvent
 * directly, so the transaction id lives here under this class's own key rather than ApiBase's.
 * ApiError, and through it AchievementErrorBase, extend this class: each calls its constructor
 * first and builds on its JSON.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.game.ErrorType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class ErrorOccurred extends GameplayEvent  {

    static String errorOccurredContextType;
static String transactionUuidJsonKey;
    private String transactionUuid;

static String errorTypeJsonKey;
    private ErrorType errorType;

static String errorDetailsJsonKey;
    private ErrorDetails errorDetails;
    static {
        initErrorOccurredKeys(false);
    }
    // Decodes the context type and the JSON keys.
    public static void initErrorOccurredKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initErrorOccurredKeys(false);
        }
        transactionUuidJsonKey= LeaderboardEventStarted.decodeString("");
        errorDetailsJsonKey= LeaderboardEventStarted.decodeString("");
        errorTypeJsonKey= LeaderboardEventStarted.decodeString("");
        errorOccurredContextType= LeaderboardEventStarted.decodeString("");
    }

    /**
     * Only the session id is forwarded; the other three values are stored after the context type
     * is registered.
     */
    public ErrorOccurred(String transactionUuid, ErrorType errorType, ErrorDetails errorDetails, String gameplaySessionId) {
        super(gameplaySessionId);
        addContextType(errorOccurredContextType);
        this.transactionUuid = transactionUuid;
        this.errorType = errorType;
        this.errorDetails = errorDetails;
    }

    /**
     * The transaction id goes through the string helper, and the type and details go through the
     * object helper, after every GameplayEvent field.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addStringToJson(j, transactionUuidJsonKey, this.transactionUuid);
        ExtCLUtils.addObjectToJson(j, errorTypeJsonKey, this.errorType);
        ExtCLUtils.addObjectToJson(j, errorDetailsJsonKey, this.errorDetails);

        return j;
    }

}
