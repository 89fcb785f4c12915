/*
 * Logs the start of a stats-service request. It stores the stat item and request kind and writes
 * them after the session id, the same layout as StatEventCompleted without retry count or response
 * code.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.StatItem;
import com.netflix.cl.model.game.StatsService;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class StatEventStarted extends GameplayEvent {
  static String startedContextType;
  private StatItem statItem;
  private StatsService requestType;
  static String requestTypeKey;
  static String statItemKey;

  public StatEventStarted(StatItem statItem, StatsService requestType, String gameplaySessionId) {
    super(gameplaySessionId);
    // Runs after the gameplay label is added, so this label is second.
    this.addContextType(startedContextType);
    this.statItem = statItem;
    this.requestType = requestType;
  }

  static {
    StatEventStarted.initStatics14(false);
  }

  public static void initStatics14(boolean reload) {
    if (reload) {
      StatEventStarted.initStatics14(false);
    }
    StatEventStarted.statItemKey = LeaderboardEventStarted.decodeString("");
    StatEventStarted.startedContextType = LeaderboardEventStarted.decodeString("");
    StatEventStarted.requestTypeKey = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    // The stat item goes before the request type, and both use the generic object helper.
    ExtCLUtils.addObjectToJson(json, statItemKey, this.statItem);
    ExtCLUtils.addObjectToJson(json, requestTypeKey, this.requestType);
    return json;
  }
}
