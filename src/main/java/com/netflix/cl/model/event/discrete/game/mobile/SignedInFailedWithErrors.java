/*
 * Concrete sign-in failure event that adds error details to SignInFailed. The parent constructor
 * runs first, so the event receives SignInFailed's context type and then contextType2.
 * Serialization follows the same order, adding the auth type before the error details.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.game.mobile.AuthType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class SignedInFailedWithErrors extends SignInFailed {
    private ErrorDetails errorDetails;
    static String errorDetailsKey;
    static String contextType2;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys2(boolean reinitialize) {
        if (reinitialize) {
            SignedInFailedWithErrors.initContextKeys2(false);
        }
        errorDetailsKey = AchievementNotificationShown.decode("");
        contextType2 = AchievementNotificationShown.decode("");
    }

    public SignedInFailedWithErrors(ErrorDetails errorDetails, AuthType authType) {
        super(authType);
        this.addContextType(contextType2);
        this.errorDetails = errorDetails;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, errorDetailsKey, this.errorDetails);
        return object;
    }

    static {
        SignedInFailedWithErrors.initContextKeys2(false);
    }
}
