/*
 * Reports a snapshot of the local ZenvaDex database as an array of records within a gameplay
 * session. Unlike SummarizeAchievementDB it is concrete, so it can be created directly.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.ZenvaDexDbRecord;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class SummarizeZenvaDexDB extends GameplayEvent {
  static String contextType;
  private ZenvaDexDbRecord[] localDbState;
  static String localDbStateKey;

  public SummarizeZenvaDexDB(ZenvaDexDbRecord[] localDbState, String gameplaySessionId) {
    super(gameplaySessionId);
    this.addContextType(contextType);
    // Keeps the caller's array, not a copy.
    this.localDbState = localDbState;
  }

  static {
    SummarizeZenvaDexDB.initStatics16(false);
  }

  public static void initStatics16(boolean reload) {
    if (reload) {
      SummarizeZenvaDexDB.initStatics16(false);
    }
    SummarizeZenvaDexDB.localDbStateKey = LeaderboardEventStarted.decodeString("");
    SummarizeZenvaDexDB.contextType = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    // The whole array goes under one key after the session id, and ExtCLUtils decides how each
    // record is turned into JSON.
    ExtCLUtils.addObjectToJson(json, localDbStateKey, this.localDbState);
    return json;
  }
}
