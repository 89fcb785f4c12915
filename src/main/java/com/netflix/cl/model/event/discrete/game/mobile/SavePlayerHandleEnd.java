package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.ApiEnd;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class SavePlayerHandleEnd extends ApiEnd {
    private String handle;
    private String[] autoGenHandlesServed;
    static String contextType;
    static String handleKey;
    static String autoGenHandlesKey;

    // Resolves the encoded context type and JSON keys.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            SavePlayerHandleEnd.initContextKeys(false);
        }
        handleKey = AchievementNotificationShown.decode("");
        contextType = AchievementNotificationShown.decode("");
        autoGenHandlesKey = AchievementNotificationShown.decode("");
    }

    public SavePlayerHandleEnd(String handle, String[] autoGenHandlesServed, String apiName, Boolean success, Long duration, String reason, Long status, String requestId, String details) {
        super(apiName, success, duration, reason, status, requestId, details);
        this.addContextType(contextType);
        this.handle = handle;
        // The array reference is stored as passed, so any later change the caller makes to its
        // elements shows up when the event is serialized.
        this.autoGenHandlesServed = autoGenHandlesServed;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringToJson(object, handleKey, this.handle);
        ExtCLUtils.addStringArrayToJson(object, autoGenHandlesKey, this.autoGenHandlesServed);
        return object;
    }

    static {
        SavePlayerHandleEnd.initContextKeys(false);
    }
}
