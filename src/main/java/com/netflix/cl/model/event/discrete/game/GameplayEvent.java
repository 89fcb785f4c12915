/*
 * Abstract base for events tied to a gameplay session. The constructor tags each instance with the
 * shared gameplay context type and stores the session id, and toJSONObject adds that id after
 * DiscreteEvent's fields.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public abstract class GameplayEvent extends DiscreteEvent {
  static String gameplayContextType;
  private String gameplaySessionId;
  static String gameplaySessionIdKey;

  public GameplayEvent(String gameplaySessionId) {
    this.addContextType(gameplayContextType);
    // Subclass constructors call super first, so their own context types are always added after
    // this one.
    this.gameplaySessionId = gameplaySessionId;
  }

  static {
    GameplayEvent.initStatics(false);
  }

  /**
   * With reload true the method calls itself once with false and then assigns both fields again,
   * while false assigns each field once.
   */
  public static void initStatics(boolean reload) {
    if (reload) {
      GameplayEvent.initStatics(false);
    }
    GameplayEvent.gameplaySessionIdKey = LeaderboardEventStarted.decodeString("");
    GameplayEvent.gameplayContextType = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    ExtCLUtils.addStringToJson(json, gameplaySessionIdKey, this.gameplaySessionId);
    return json;
  }
}
