/*
 * Records the end of a Netflix UI request, adding a response code, the app view shown and a
 * response string to the fields ApiEnd keeps. Class initialization resolves the context type and
 * three keys through AchievementNotificationShown.decode. toJSONObject appends the two strings
 * with addStringToJson and the view with addObjectToJson.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.event.discrete.game.ApiEnd;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class NetflixUiEnd extends ApiEnd {
    private String responseCode;
    private AppView view;
    private String responseString;
    static String netflixUiEndContextType;
    static String responseCodeKey;
    static String viewKey;
    static String responseStringKey;

    // Resolves the encoded context type and JSON keys.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            NetflixUiEnd.initContextKeys(false);
        }
        netflixUiEndContextType = AchievementNotificationShown.decode("");
        responseCodeKey = AchievementNotificationShown.decode("");
        viewKey = AchievementNotificationShown.decode("");
        responseStringKey = AchievementNotificationShown.decode("");
    }

    /**
     * The first three parameters belong to this class. The remaining seven go to ApiEnd in the
     * same order as in the other ApiEnd events here, so every call site must keep that order.
     */
    public NetflixUiEnd(String responseCode, AppView view, String responseString, String errorString, Boolean wasCached, Long attemptNbr, String errorCode, Long durationMs, String transactionUuid, String gameplaySessionId) {
        super(errorString, wasCached, attemptNbr, errorCode, durationMs, transactionUuid, gameplaySessionId);
        this.addContextType(netflixUiEndContextType);
        this.responseCode = responseCode;
        this.view = view;
        this.responseString = responseString;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringToJson(object, responseCodeKey, this.responseCode);
        ExtCLUtils.addObjectToJson(object, viewKey, this.view);
        ExtCLUtils.addStringToJson(object, responseStringKey, this.responseString);
        return object;
    }

    static {
        NetflixUiEnd.initContextKeys(false);
    }
}
