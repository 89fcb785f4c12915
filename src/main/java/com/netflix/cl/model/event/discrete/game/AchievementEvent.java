/*
 * Models an achievement event on top of ApiBase, adding the achievement names and their metadata
 * to the transaction and gameplay session ids the parents carry. Keys are set at class
 * initialization. The constructor forwards the two ids upward before appending its context type,
 * and toJSONObject extends the parents' JSON with the two achievement fields.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.AchievementMetadata;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class AchievementEvent extends ApiBase  {

    static String achievementEventContextType;
static String achievementNamesJsonKey;
    private String[] achievementNames;

static String achievementMetadataJsonKey;
    private AchievementMetadata achievementMetadata;
    static {
        initAchievementEventKeys(false);
    }
    // Decodes the context type and the JSON keys.
    public static void initAchievementEventKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initAchievementEventKeys(false);
        }
        achievementNamesJsonKey= LeaderboardEventStarted.decodeString("");
        achievementEventContextType= LeaderboardEventStarted.decodeString("");
        achievementMetadataJsonKey= LeaderboardEventStarted.decodeString("");
    }

    /**
     * The names array is stored by reference, so changes the caller makes to it later show up when
     * the event is serialized.
     */
    public AchievementEvent(String[] achievementNames, AchievementMetadata achievementMetadata, String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        addContextType(achievementEventContextType);
        this.achievementNames = achievementNames;
        this.achievementMetadata = achievementMetadata;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addStringArrayToJson(j, achievementNamesJsonKey, this.achievementNames);
        ExtCLUtils.addObjectToJson(j, achievementMetadataJsonKey, this.achievementMetadata);

        return j;
    }

}
