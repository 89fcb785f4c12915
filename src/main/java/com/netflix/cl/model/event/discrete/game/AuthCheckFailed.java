/*
 * Reports a failed authentication check for a gameplay session as a discrete event. The
 * constructor registers the context type, which is set at class initialization, and keeps the
 * session id; toJSONObject adds that id to the JSON from DiscreteEvent.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class AuthCheckFailed extends DiscreteEvent  {

    static String authCheckFailedContextType;
static String gameplaySessionIdJsonKey;
    private String gameplaySessionId;
    static {
        initAuthCheckFailedKeys(false);
    }
    // Decodes the context type and the JSON key.
    public static void initAuthCheckFailedKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initAuthCheckFailedKeys(false);
        }
        authCheckFailedContextType= LeaderboardEventStarted.decodeString("");
        gameplaySessionIdJsonKey= LeaderboardEventStarted.decodeString("");
    }

    /**
     * The superclass's no-argument constructor runs implicitly before the context type is added,
     * and a null session id is stored as is.
     */
    public AuthCheckFailed(String gameplaySessionId) {
        addContextType(authCheckFailedContextType);
        this.gameplaySessionId = gameplaySessionId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addStringToJson(j, gameplaySessionIdJsonKey, this.gameplaySessionId);

        return j;
    }

}
