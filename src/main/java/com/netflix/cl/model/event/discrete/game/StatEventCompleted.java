/*
 * Logs the completion of a stats-service request. It holds the stat item, request kind, retry
 * count and response code, and adds a completion label after the gameplay label. Its five static
 * strings are decoded through LeaderboardEventStarted when the class loads.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.StatItem;
import com.netflix.cl.model.game.StatsService;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class StatEventCompleted extends GameplayEvent {
  static String completedContextType;
  private StatItem statItem;
  private StatsService requestType;
  private Long retryCount;
  private String responseCode;
  static String requestTypeKey;
  static String responseCodeKey;
  static String retryCountKey;
  static String statItemKey;

  /**
   * The arguments come in order stat item, request type, retry count, response code, session id,
   * and the last two are both Strings, so a caller that swaps them still compiles.
   */
  public StatEventCompleted(StatItem statItem, StatsService requestType, Long retryCount, String responseCode, String gameplaySessionId) {
    super(gameplaySessionId);
    this.addContextType(completedContextType);
    this.statItem = statItem;
    this.requestType = requestType;
    this.retryCount = retryCount;
    this.responseCode = responseCode;
  }

  static {
    StatEventCompleted.initStatics13(false);
  }

  public static void initStatics13(boolean reload) {
    if (reload) {
      StatEventCompleted.initStatics13(false);
    }
    // The decode order differs from the field order, but each assignment stands alone.
    StatEventCompleted.requestTypeKey = LeaderboardEventStarted.decodeString("");
    StatEventCompleted.statItemKey = LeaderboardEventStarted.decodeString("");
    StatEventCompleted.retryCountKey = LeaderboardEventStarted.decodeString("");
    StatEventCompleted.completedContextType = LeaderboardEventStarted.decodeString("");
    StatEventCompleted.responseCodeKey = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    // The session id comes first, then the stat item, request type, retry count and response code
    // in that order.
    JSONObject json = super.toJSONObject();
    ExtCLUtils.addObjectToJson(json, statItemKey, this.statItem);
    ExtCLUtils.addObjectToJson(json, requestTypeKey, this.requestType);
    // retryCount is a boxed Long written with the object helper, not the string helper used for
    // responseCode.
    ExtCLUtils.addObjectToJson(json, retryCountKey, this.retryCount);
    ExtCLUtils.addStringToJson(json, responseCodeKey, this.responseCode);
    return json;
  }
}
