/*
 * Marks the start of a gameplay session, adding one context type on top of GameplayEvent and no
 * fields of its own.
 */
package com.netflix.cl.model.event.discrete.game;

import org.json.JSONObject;

public class GameplayStart extends GameplayEvent {
  static String startContextType;

  public GameplayStart(String gameplaySessionId) {
    super(gameplaySessionId);
    this.addContextType(startContextType);
  }

  static {
    GameplayStart.initStatics3(false);
  }

  public static void initStatics3(boolean reload) {
    if (reload) {
      GameplayStart.initStatics3(false);
    }

    GameplayStart.startContextType = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    // Adds nothing, so the JSON holds only what the parent chain writes.
    JSONObject json = super.toJSONObject();
    return json;
  }
}
