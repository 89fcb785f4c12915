/*
 * Logs a user selecting an achievement notification, adding the app view and the chosen command to
 * the names, metadata, transaction id and session id kept by AchievementEvent. Class
 * initialization resolves a context type and two keys through AchievementNotificationShown.decode.
 * The constructor tags the instance, and toJSONObject writes the view and the command as objects
 * under those keys.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.CommandValue;
import com.netflix.cl.model.event.discrete.game.AchievementEvent;
import com.netflix.cl.model.game.AchievementMetadata;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class AchievementNotificationSelected extends AchievementEvent {
    private AppView view;
    private CommandValue command;
    static String viewKey;
    static String commandKey;
    static String selectedContextType;

    // Resolves the encoded context type and JSON keys.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            AchievementNotificationSelected.initContextKeys(false);
        }
        // The order of these assignments does not matter: each key is resolved on its own, and
        // none is read until a constructor or toJSONObject runs.
        commandKey = AchievementNotificationShown.decode("");
        selectedContextType = AchievementNotificationShown.decode("");
        viewKey = AchievementNotificationShown.decode("");
    }

    public AchievementNotificationSelected(AppView view, CommandValue command, String[] achievementNames, AchievementMetadata achievementMetadata, String transactionUuid, String gameplaySessionId) {
        super(achievementNames, achievementMetadata, transactionUuid, gameplaySessionId);
        this.addContextType(selectedContextType);
        this.view = view;
        this.command = command;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, viewKey, this.view);
        ExtCLUtils.addObjectToJson(object, commandKey, this.command);
        return object;
    }

    static {
        AchievementNotificationSelected.initContextKeys(false);
    }
}
