/*
 * Records an error from a save-player-handle call. All six constructor arguments go to ApiError in
 * the same order, and the event is tagged with one more context type. Serialization is the
 * parent's unchanged, and the tag's static field is set by the static initializer before any
 * instance is built.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.event.discrete.game.ApiError;
import com.netflix.cl.model.game.ErrorType;

import org.json.JSONObject;

public class SavePlayerHandleError extends ApiError {
    static String contextType;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            SavePlayerHandleError.initContextKeys(false);
        }
        contextType = AchievementNotificationShown.decode("");
    }

    public SavePlayerHandleError(Long id, Long timestamp, String name, ErrorType exc, ErrorDetails msg, String str) {
        super(id, timestamp, name, exc, msg, str);
        this.addContextType(contextType);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        SavePlayerHandleError.initContextKeys(false);
    }
}
