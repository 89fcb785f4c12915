/*
 * Marks the start of an API call and adds only its own context type to ApiBase; the transaction
 * and session ids go to the parent, and toJSONObject returns ApiBase's JSON unchanged.
 */
package com.netflix.cl.model.event.discrete.game;

import org.json.JSONObject;

public abstract class ApiStart extends ApiBase  {

    static String apiStartContextType;
    static {
        initApiStartKeys(false);
    }
    // Decodes the context type.
    public static void initApiStartKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initApiStartKeys(false);
        }
        apiStartContextType= LeaderboardEventStarted.decodeString("");
    }

    public ApiStart(String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        addContextType(apiStartContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        return j;
    }

}
