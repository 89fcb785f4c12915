/*
 * Reports an app state change as a plain discrete event, holding the gameplay session id and the
 * new and previous app states. It extends DiscreteEvent directly rather than GameplayEvent, so it
 * keeps the session id itself and writes it under its own key. The static block sets the keys at
 * class initialization. The constructor registers the context type and stores the three values,
 * and toJSONObject adds them to the parent's JSON.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.AppStateType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class AppStateChanged extends DiscreteEvent  {

    static String appStateChangedContextType;
static String gameplaySessionIdJsonKey;
    private String gameplaySessionId;

static String newStateJsonKey;
    private AppStateType newState;

static String previousStateJsonKey;
    private AppStateType previousState;
    static {
        initAppStateChangedKeys(false);
    }
    // Decodes the context type and the JSON keys.
    public static void initAppStateChangedKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initAppStateChangedKeys(false);
        }
        newStateJsonKey= LeaderboardEventStarted.decodeString("");
        previousStateJsonKey= LeaderboardEventStarted.decodeString("");
        appStateChangedContextType= LeaderboardEventStarted.decodeString("");
        gameplaySessionIdJsonKey= LeaderboardEventStarted.decodeString("");
    }

    /**
     * No superclass constructor is called explicitly, so DiscreteEvent's no-argument constructor
     * runs before the context type is added.
     */
    public AppStateChanged(String gameplaySessionId, AppStateType newState, AppStateType previousState) {
        addContextType(appStateChangedContextType);
        this.gameplaySessionId = gameplaySessionId;
        this.newState = newState;
        this.previousState = previousState;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addStringToJson(j, gameplaySessionIdJsonKey, this.gameplaySessionId);
        ExtCLUtils.addObjectToJson(j, newStateJsonKey, this.newState);
        ExtCLUtils.addObjectToJson(j, previousStateJsonKey, this.previousState);

        return j;
    }

}
