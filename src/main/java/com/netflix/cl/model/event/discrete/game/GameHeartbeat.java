/*
 * Records a gameplay heartbeat that carries a play-duration value next to the session id it gets
 * from GameplayEvent. The static initializer fills the context-type label and JSON key before any
 * instance exists, and toJSONObject adds the duration after the parent's fields.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class GameHeartbeat extends GameplayEvent {
  static String heartbeatContextType;
  private Long gamePlayDuration;
  static String gamePlayDurationKey;

  public GameHeartbeat(Long gamePlayDuration, String gameplaySessionId) {
    super(gameplaySessionId);
    // Runs after the parent constructor has added the gameplay context type, so the heartbeat
    // label comes second in the list.
    this.addContextType(heartbeatContextType);
    this.gamePlayDuration = gamePlayDuration;
  }

  static {
    GameHeartbeat.initStatics2(false);
  }

  public static void initStatics2(boolean reload) {
    if (reload) {
      GameHeartbeat.initStatics2(false);
    }
    GameHeartbeat.gamePlayDurationKey = LeaderboardEventStarted.decodeString("");
    GameHeartbeat.heartbeatContextType = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    ExtCLUtils.addObjectToJson(json, gamePlayDurationKey, this.gamePlayDuration);
    return json;
  }
}
