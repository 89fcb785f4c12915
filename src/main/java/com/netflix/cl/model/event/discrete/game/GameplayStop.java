/*
 * Records the end of a gameplay session with a play duration. It mirrors GameHeartbeat but has its
 * own label, and its toJSONObject writes the duration after the session id.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class GameplayStop extends GameplayEvent {
  static String stopContextType;
  private Long gamePlayDuration;
  static String gamePlayDurationKey;

  public GameplayStop(Long gamePlayDuration, String gameplaySessionId) {
    super(gameplaySessionId);
    // Added after the gameplay context type, so the list reads gameplay first and stop second.
    this.addContextType(stopContextType);
    this.gamePlayDuration = gamePlayDuration;
  }

  static {
    GameplayStop.initStatics4(false);
  }

  public static void initStatics4(boolean reload) {
    if (reload) {
      GameplayStop.initStatics4(false);
    }
    GameplayStop.gamePlayDurationKey = LeaderboardEventStarted.decodeString("");
    GameplayStop.stopContextType = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    // The duration is boxed, so the caller decides whether a value is present.
    ExtCLUtils.addObjectToJson(json, gamePlayDurationKey, this.gamePlayDuration);
    return json;
  }
}
