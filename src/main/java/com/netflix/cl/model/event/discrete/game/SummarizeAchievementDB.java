/*
 * Abstract event that reports the local achievement cache as an array of records within a gameplay
 * session. Being abstract, it is only ever created through a subclass, whose constructor adds its
 * label after this one.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.AchievementDbRecord;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class SummarizeAchievementDB extends GameplayEvent {
  static String contextType;
  private AchievementDbRecord[] localCacheState;
  static String localCacheStateKey;

  public SummarizeAchievementDB(AchievementDbRecord[] localCacheState, String gameplaySessionId) {
    super(gameplaySessionId);
    this.addContextType(contextType);
    // Only the reference is kept, so later changes to the records show up when serialized.
    this.localCacheState = localCacheState;
  }

  static {
    SummarizeAchievementDB.initStatics15(false);
  }

  public static void initStatics15(boolean reload) {
    if (reload) {
      SummarizeAchievementDB.initStatics15(false);
    }
    SummarizeAchievementDB.localCacheStateKey = LeaderboardEventStarted.decodeString("");
    SummarizeAchievementDB.contextType = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    // The whole record array is passed to the generic object helper under one key.
    ExtCLUtils.addObjectToJson(json, localCacheStateKey, this.localCacheState);
    return json;
  }
}
