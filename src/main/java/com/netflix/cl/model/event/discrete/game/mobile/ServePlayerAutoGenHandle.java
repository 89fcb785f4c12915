package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.GameplayEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class ServePlayerAutoGenHandle extends GameplayEvent {
    private String handle;
    static String handleKey;
    static String contextType;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            ServePlayerAutoGenHandle.initContextKeys(false);
        }
        contextType = AchievementNotificationShown.decode("");
        handleKey = AchievementNotificationShown.decode("");
    }

    public ServePlayerAutoGenHandle(String handle, String gameSessionId) {
        super(gameSessionId);
        this.addContextType(contextType);
        this.handle = handle;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringToJson(object, handleKey, this.handle);
        return object;
    }

    static {
        ServePlayerAutoGenHandle.initContextKeys(false);
    }
}
