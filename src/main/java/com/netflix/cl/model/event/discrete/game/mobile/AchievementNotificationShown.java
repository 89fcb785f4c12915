/*
 * Logs an achievement notification shown in an app view, on top of the fields AchievementEvent
 * keeps. Besides its own context type and view key, the class holds the decode helper that many
 * classes in this package call while they initialize. Because of this, initializing one of those
 * classes first initializes this one.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.event.discrete.game.AchievementEvent;
import com.netflix.cl.model.game.AchievementMetadata;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class AchievementNotificationShown extends AchievementEvent {
    private AppView view;
    static String viewKey;
    static String shownContextType;

    // Resolves the encoded context type and JSON key.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            AchievementNotificationShown.initContextKeys(false);
        }
        shownContextType = decode("");
        viewKey = decode("");
    }

    // Hands back the stored string unchanged.
    public static String decode(String text) {
        return text;
    }

    public AchievementNotificationShown(AppView view, String[] achievementNames, AchievementMetadata achievementMetadata, String transactionUuid, String gameplaySessionId) {
        super(achievementNames, achievementMetadata, transactionUuid, gameplaySessionId);
        this.addContextType(shownContextType);
        this.view = view;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        // The view is written after the base fields, so a base key equal to viewKey would be
        // replaced by the view.
        ExtCLUtils.addObjectToJson(object, viewKey, this.view);
        return object;
    }

    static {
        AchievementNotificationShown.initContextKeys(false);
    }
}
