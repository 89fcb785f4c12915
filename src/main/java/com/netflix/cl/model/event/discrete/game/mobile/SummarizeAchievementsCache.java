/*
 * Summarizes cached achievement records for a game session by reusing SummarizeAchievementDB
 * unchanged and adding one more context type. The records and session id go straight to the
 * parent, whose context types are added first, and contextType3 follows. The JSON output is the
 * parent's.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.SummarizeAchievementDB;
import com.netflix.cl.model.game.AchievementDbRecord;

import org.json.JSONObject;

public class SummarizeAchievementsCache extends SummarizeAchievementDB {
    static String contextType3;

    // Resolves the encoded context type.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            SummarizeAchievementsCache.initContextKeys(false);
        }
        contextType3 = AchievementNotificationShown.decode("");
    }

    public SummarizeAchievementsCache(AchievementDbRecord[] records, String gameSessionId) {
        super(records, gameSessionId);
        this.addContextType(contextType3);
    }

    @Override
    public JSONObject toJSONObject() {
        return super.toJSONObject();
    }

    static {
        SummarizeAchievementsCache.initContextKeys(false);
    }
}
