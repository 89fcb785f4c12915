/*
 * Records a sign-out, keeping the sign-out type as a plain string. The constructor adds the
 * context type and stores that string, and toJSONObject writes it under its key into the
 * DiscreteEvent JSON. The static initializer sets both static values when the class is first
 * initialized.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class SignedOut extends DiscreteEvent {
    private String signOutType;
    static String signOutTypeKey;
    static String contextType;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            SignedOut.initContextKeys(false);
        }
        contextType = AchievementNotificationShown.decode("");
        signOutTypeKey = AchievementNotificationShown.decode("");
    }

    public SignedOut(String signOutType) {
        this.addContextType(contextType);
        this.signOutType = signOutType;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringToJson(object, signOutTypeKey, this.signOutType);
        return object;
    }

    static {
        SignedOut.initContextKeys(false);
    }
}
