/*
 * Marks an API request served from cache and differs from ApiBase only by the extra context type
 * its constructor registers; toJSONObject returns the parent's JSON with nothing added.
 */
package com.netflix.cl.model.event.discrete.game;

import org.json.JSONObject;

public abstract class ApiRequestCached extends ApiBase  {

    static String apiRequestCachedContextType;
    static {
        initApiRequestCachedKeys(false);
    }
    // Decodes the context type.
    public static void initApiRequestCachedKeys(boolean alreadyDecoded) {
        // With true, the decoding runs through the recursive call and then once more below.
        if(alreadyDecoded) {
            initApiRequestCachedKeys(false);
        }
        apiRequestCachedContextType= LeaderboardEventStarted.decodeString("");
    }

    public ApiRequestCached(String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        addContextType(apiRequestCachedContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        return j;
    }

}
