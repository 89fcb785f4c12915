/*
 * Records a successful sign-in with the authentication type used. The constructor relies on
 * DiscreteEvent's no-argument constructor, adds this class's context type and stores the auth
 * type. toJSONObject writes the auth type as an object, under a key the static initializer
 * resolves along with the context type.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.mobile.AuthType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class SignInSucceeded extends DiscreteEvent {
    private AuthType authType;
    static String contextType;
    static String authTypeKey;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            SignInSucceeded.initContextKeys(false);
        }
        authTypeKey = AchievementNotificationShown.decode("");
        contextType = AchievementNotificationShown.decode("");
    }

    public SignInSucceeded(AuthType authType) {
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
        SignInSucceeded.initContextKeys(false);
    }
}
