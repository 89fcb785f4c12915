/*
 * Marks the start of a Netflix UI request, carrying only the transaction id and session id that
 * ApiStart holds. One context type is resolved through AchievementNotificationShown.decode when
 * the class initializes; toJSONObject adds nothing.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiStart;

import org.json.JSONObject;

public class NetflixUi extends ApiStart {
    static String netflixUiContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            NetflixUi.initContextKeys(false);
        }
        netflixUiContextType = AchievementNotificationShown.decode("");
    }

    public NetflixUi(String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        this.addContextType(netflixUiContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        NetflixUi.initContextKeys(false);
    }
}
