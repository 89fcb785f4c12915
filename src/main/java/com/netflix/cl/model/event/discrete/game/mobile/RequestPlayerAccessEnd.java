/*
 * Records how a player-access request ended. ApiEnd takes the shared outcome fields, and this
 * class adds the response code, the app view it relates to and the response text. initContextKeys
 * resolves four static strings together when the class is initialized: one context type and three
 * JSON keys. The constructor reads only the context type, while toJSONObject reads the three keys
 * on every call.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.event.discrete.game.ApiEnd;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class RequestPlayerAccessEnd extends ApiEnd {
    private String responseCode;
    private AppView view;
    private String responseString;
    static String viewKey;
    static String contextType;
    static String responseCodeKey;
    static String responseStringKey;

    // Resolves the encoded context type and JSON keys.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            RequestPlayerAccessEnd.initContextKeys(false);
        }
        viewKey = AchievementNotificationShown.decode("");
        contextType = AchievementNotificationShown.decode("");
        responseCodeKey = AchievementNotificationShown.decode("");
        responseStringKey = AchievementNotificationShown.decode("");
    }

    public RequestPlayerAccessEnd(String responseCode, AppView view, String responseString, String apiName, Boolean success, Long duration, String reason, Long status, String requestId, String details) {
        super(apiName, success, duration, reason, status, requestId, details);
        this.addContextType(contextType);
        this.responseCode = responseCode;
        this.view = view;
        this.responseString = responseString;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringToJson(object, responseCodeKey, this.responseCode);
        // The view is an AppView object rather than a string, so it goes through addObjectToJson
        // instead of addStringToJson.
        ExtCLUtils.addObjectToJson(object, viewKey, this.view);
        ExtCLUtils.addStringToJson(object, responseStringKey, this.responseString);
        return object;
    }

    static {
        RequestPlayerAccessEnd.initContextKeys(false);
    }
}
