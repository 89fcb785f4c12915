/*
 * Models an achievement event that also carries the kind of achievement action, extending ApiBase
 * with the achievement names, action type and metadata. Keys are set once when the class
 * initializes. The constructor hands the transaction and session ids to ApiBase before registering
 * its context type, and toJSONObject appends the three achievement fields to the JSON ApiBase
 * builds. AchievementEventCompletedBase builds on this class the same way.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.AchievementActionType;
import com.netflix.cl.model.game.AchievementMetadata;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class AchievementEventBase extends ApiBase  {

    static String achievementEventBaseContextType;
static String achievementNamesJsonKey;
    private String[] achievementNames;

static String achievementActionTypeJsonKey;
    private AchievementActionType achievementActionType;

static String achievementMetadataJsonKey;
    private AchievementMetadata achievementMetadata;
    static {
        initAchievementEventBaseKeys(false);
    }
    // Decodes the context type and the JSON keys.
    public static void initAchievementEventBaseKeys(boolean alreadyDecoded) {
        // Passing true repeats the work: the recursive call with false fills the fields, and the
        // assignments below then fill them again.
        if(alreadyDecoded) {
            initAchievementEventBaseKeys(false);
        }
        achievementActionTypeJsonKey= LeaderboardEventStarted.decodeString("");
        achievementNamesJsonKey= LeaderboardEventStarted.decodeString("");
        achievementMetadataJsonKey= LeaderboardEventStarted.decodeString("");
        achievementEventBaseContextType= LeaderboardEventStarted.decodeString("");
    }

    public AchievementEventBase(String[] achievementNames, AchievementActionType achievementActionType, AchievementMetadata achievementMetadata, String transactionUuid, String gameplaySessionId) {
        super(transactionUuid, gameplaySessionId);
        addContextType(achievementEventBaseContextType);
        this.achievementNames = achievementNames;
        this.achievementActionType = achievementActionType;
        this.achievementMetadata = achievementMetadata;
    }

    /**
     * Fields are written after all of ApiBase's, in the order names, action type, metadata.
     */
    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addStringArrayToJson(j, achievementNamesJsonKey, this.achievementNames);
        ExtCLUtils.addObjectToJson(j, achievementActionTypeJsonKey, this.achievementActionType);
        ExtCLUtils.addObjectToJson(j, achievementMetadataJsonKey, this.achievementMetadata);

        return j;
    }

}
