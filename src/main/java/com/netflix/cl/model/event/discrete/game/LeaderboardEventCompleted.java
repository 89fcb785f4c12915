/*
 * Logs the completion of a leaderboard request. It stores the board name, the request kind and a
 * response code, and adds the completion label after the gameplay label. Its static keys are
 * decoded through LeaderboardEventStarted, which loads that class first.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.LeaderboardService;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class LeaderboardEventCompleted extends GameplayEvent {
  static String completedContextType;
  private String leaderboardName;
  private LeaderboardService requestType;
  private String responseCode;
  static String leaderboardNameKey;
  static String requestTypeKey;
  static String responseCodeKey;

  /**
   * The responseCode comes before gameplaySessionId, so the two String arguments at the end must
   * not be swapped.
   */
  public LeaderboardEventCompleted(String leaderboardName, LeaderboardService requestType, String responseCode, String gameplaySessionId) {
    super(gameplaySessionId);
    this.addContextType(completedContextType);
    this.leaderboardName = leaderboardName;
    this.requestType = requestType;
    this.responseCode = responseCode;
  }

  static {
    LeaderboardEventCompleted.initStatics10(false);
  }

  public static void initStatics10(boolean reload) {
    if (reload) {
      LeaderboardEventCompleted.initStatics10(false);
    }
    // All four statics are decoded with the shared helper, and this must finish before any
    // instance is serialized.
    LeaderboardEventCompleted.completedContextType = LeaderboardEventStarted.decodeString("");
    LeaderboardEventCompleted.requestTypeKey = LeaderboardEventStarted.decodeString("");
    LeaderboardEventCompleted.responseCodeKey = LeaderboardEventStarted.decodeString("");
    LeaderboardEventCompleted.leaderboardNameKey = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    // The parent writes the session id first, then the name, request type and response code go in
    // that order.
    JSONObject json = super.toJSONObject();
    ExtCLUtils.addStringToJson(json, leaderboardNameKey, this.leaderboardName);
    ExtCLUtils.addObjectToJson(json, requestTypeKey, this.requestType);
    ExtCLUtils.addStringToJson(json, responseCodeKey, this.responseCode);
    return json;
  }
}
