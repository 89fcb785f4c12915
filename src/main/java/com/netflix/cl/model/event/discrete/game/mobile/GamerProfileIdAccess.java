/*
 * Logs an access to the gamer profile id, carrying only the transaction id and session id that
 * ApiBase holds. It adds one context type, resolved through AchievementNotificationShown.decode at
 * class initialization, and serializes exactly as ApiBase does, since toJSONObject only defers to
 * it.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiBase;

import org.json.JSONObject;

public class GamerProfileIdAccess extends ApiBase {
    static String gamerProfileIdAccessContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            GamerProfileIdAccess.initContextKeys(false);
        }
        gamerProfileIdAccessContextType = AchievementNotificationShown.decode("");
    }

    public GamerProfileIdAccess(String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        this.addContextType(gamerProfileIdAccessContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        GamerProfileIdAccess.initContextKeys(false);
    }
}
