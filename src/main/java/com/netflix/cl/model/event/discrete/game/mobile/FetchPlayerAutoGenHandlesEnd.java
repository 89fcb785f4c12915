/*
 * Records the end of a fetch of automatically generated player handles. It adds the handle list
 * and a prefetch flag to the error string, cache flag, attempt number, error code, duration,
 * transaction id and session id kept by ApiEnd. The context type and two keys are resolved through
 * AchievementNotificationShown.decode at class initialization, and toJSONObject appends both
 * values to the ApiEnd JSON.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiEnd;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class FetchPlayerAutoGenHandlesEnd extends ApiEnd {
    private String[] autoGenHandles;
    private Boolean isPrefetch;
    static String fetchPlayerAutoGenHandlesEndContextType;
    static String autoGenHandlesKey;
    static String isPrefetchKey;

    // Resolves the encoded context type and JSON keys.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            FetchPlayerAutoGenHandlesEnd.initContextKeys(false);
        }
        fetchPlayerAutoGenHandlesEndContextType = AchievementNotificationShown.decode("");
        autoGenHandlesKey = AchievementNotificationShown.decode("");
        isPrefetchKey = AchievementNotificationShown.decode("");
    }

    public FetchPlayerAutoGenHandlesEnd(String[] autoGenHandles, Boolean isPrefetch, String errorString, Boolean wasCached, Long attemptNbr, String errorCode, Long durationMs, String transactionUuid, String gameplaySessionId) {
        super(errorString, wasCached, attemptNbr, errorCode, durationMs, transactionUuid, gameplaySessionId);
        this.addContextType(fetchPlayerAutoGenHandlesEndContextType);
        // The array is stored by reference, so changes a caller makes to it before toJSONObject
        // runs appear in the logged list.
        this.autoGenHandles = autoGenHandles;
        this.isPrefetch = isPrefetch;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringArrayToJson(object, autoGenHandlesKey, this.autoGenHandles);
        ExtCLUtils.addObjectToJson(object, isPrefetchKey, this.isPrefetch);
        return object;
    }

    static {
        FetchPlayerAutoGenHandlesEnd.initContextKeys(false);
    }
}
