/*
 * Shared parent of ApiStart, ApiEnd, ApiRequestCached and the two achievement event bases. It
 * stores a transaction id, hands the gameplay session id to GameplayEvent, and registers its own
 * context type after the parent's. toJSONObject writes the transaction id under its key on top of
 * the parent's JSON, and the subclasses extend that object further.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class ApiBase extends GameplayEvent  {

    static String apiBaseContextType;
static String transactionUuidJsonKey;
    private String transactionUuid;
    static {
        initApiBaseKeys(false);
    }
    // Decodes the context type and the JSON key.
    public static void initApiBaseKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initApiBaseKeys(false);
        }
        transactionUuidJsonKey= LeaderboardEventStarted.decodeString("");
        apiBaseContextType= LeaderboardEventStarted.decodeString("");
    }

    public ApiBase(String transactionUuid, String gameplaySessionId) {
        super(gameplaySessionId);
        addContextType(apiBaseContextType);
        this.transactionUuid = transactionUuid;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addStringToJson(j, transactionUuidJsonKey, this.transactionUuid);

        return j;
    }

}
