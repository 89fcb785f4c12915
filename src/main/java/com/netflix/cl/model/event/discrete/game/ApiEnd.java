/*
 * Models the end of an API call by recording whether the result was cached, the attempt number, an
 * error code and message, and the duration, on top of ApiBase's transaction and session ids. Keys
 * are set at class initialization. The constructor forwards the ids before adding its context
 * type, and toJSONObject appends these five fields to ApiBase's JSON.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class ApiEnd extends ApiBase  {

    static String apiEndContextType;
static String wasCachedJsonKey;
    private Boolean wasCached;

static String attemptNbrJsonKey;
    private Long attemptNbr;

static String errorCodeJsonKey;
    private String errorCode;

static String errorStringJsonKey;
    private String errorString;

static String durationMsJsonKey;
    private Long durationMs;
    static {
        initApiEndKeys(false);
    }
    // Decodes the context type and the JSON keys.
    public static void initApiEndKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initApiEndKeys(false);
        }
        wasCachedJsonKey= LeaderboardEventStarted.decodeString("");
        apiEndContextType= LeaderboardEventStarted.decodeString("");
        attemptNbrJsonKey= LeaderboardEventStarted.decodeString("");
        errorCodeJsonKey= LeaderboardEventStarted.decodeString("");
        errorStringJsonKey= LeaderboardEventStarted.decodeString("");
        durationMsJsonKey= LeaderboardEventStarted.decodeString("");
    }

    /**
     * Arguments start with the error string and end with the ids; only the last two go to ApiBase,
     * and the other five are stored as given, with no checks.
     */
    public ApiEnd(String errorString, Boolean wasCached, Long attemptNbr, String errorCode, Long durationMs, String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        addContextType(apiEndContextType);
        this.errorString = errorString;
        this.wasCached = wasCached;
        this.attemptNbr = attemptNbr;
        this.errorCode = errorCode;
        this.durationMs = durationMs;
    }

    /**
     * The error fields use the string helper, while the Boolean and Long fields go through the
     * generic object helper.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addStringToJson(j, errorStringJsonKey, this.errorString);
        ExtCLUtils.addObjectToJson(j, wasCachedJsonKey, this.wasCached);
        ExtCLUtils.addObjectToJson(j, attemptNbrJsonKey, this.attemptNbr);
        ExtCLUtils.addStringToJson(j, errorCodeJsonKey, this.errorCode);
        ExtCLUtils.addObjectToJson(j, durationMsJsonKey, this.durationMs);

        return j;
    }

}
