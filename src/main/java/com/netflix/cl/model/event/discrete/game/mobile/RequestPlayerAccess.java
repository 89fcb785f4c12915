/*
 * Records the start of a request for player access. It reuses ApiStart for the API name and
 * request id and adds a single context type. That type is read from a static field the static
 * initializer fills, so it is set by the time the first constructor runs.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiStart;

import org.json.JSONObject;

public class RequestPlayerAccess extends ApiStart {
    static String requestContextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            RequestPlayerAccess.initContextKeys(false);
        }
        requestContextType = AchievementNotificationShown.decode("");
    }

    public RequestPlayerAccess(String apiName, String requestId) {
        super(apiName, requestId);
        this.addContextType(requestContextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        RequestPlayerAccess.initContextKeys(false);
    }
}
