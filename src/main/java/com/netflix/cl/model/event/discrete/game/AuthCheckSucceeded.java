/*
 * Reports a successful authentication check for a gameplay session, mirroring AuthCheckFailed
 * except for its own context type and key fields. The session id is stored by the constructor and
 * written by toJSONObject on top of DiscreteEvent's JSON.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class AuthCheckSucceeded extends DiscreteEvent  {

    static String authCheckSucceededContextType;
static String gameplaySessionIdJsonKey;
    private String gameplaySessionId;
    static {
        initAuthCheckSucceededKeys(false);
    }
    // Decodes the context type and the JSON key.
    public static void initAuthCheckSucceededKeys(boolean alreadyDecoded) {
        // With true, the nested call with false sets both fields, and they are then set again
        // below.
        if(alreadyDecoded) {
            initAuthCheckSucceededKeys(false);
        }
        authCheckSucceededContextType= LeaderboardEventStarted.decodeString("");
        gameplaySessionIdJsonKey= LeaderboardEventStarted.decodeString("");
    }

    public AuthCheckSucceeded(String gameplaySessionId) {
        addContextType(authCheckSucceededContextType);
        this.gameplaySessionId = gameplaySessionId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addStringToJson(j, gameplaySessionIdJsonKey, this.gameplaySessionId);

        return j;
    }

}
