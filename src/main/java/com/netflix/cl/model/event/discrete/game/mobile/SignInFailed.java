/*
 * Abstract base for sign-in failure events that carries the authentication type. It extends
 * DiscreteEvent directly, adds its context type in its only constructor, and writes the auth type
 * as an object into the parent's JSON. Every subclass must go through that constructor, so each
 * subclass event carries this context type before any of its own.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.mobile.AuthType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class SignInFailed extends DiscreteEvent {
    private AuthType authType;
    static String authTypeKey;
    static String contextType;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            SignInFailed.initContextKeys(false);
        }
        authTypeKey = AchievementNotificationShown.decode("");
        contextType = AchievementNotificationShown.decode("");
    }

    public SignInFailed(AuthType authType) {
        this.addContextType(contextType);
        this.authType = authType;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, authTypeKey, this.authType);
        return object;
    }

    static {
        SignInFailed.initContextKeys(false);
    }
}
