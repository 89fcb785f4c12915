/*
 * Logs a change of player profile within a gameplay session. It keeps the current and previous
 * profile GUIDs and writes both after the session id when serialized.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class PlayerStateEvent extends GameplayEvent {
  private String currentProfileGuid;
  private String previousProfileGuid;
  static String contextType;
  static String previousProfileGuidKey;
  static String currentProfileGuidKey;

  /**
   * The current GUID comes first and the previous one second, and both are Strings, so a caller
   * that swaps them still compiles but records them the wrong way round.
   */
  public PlayerStateEvent(String currentProfileGuid, String previousProfileGuid, String gameplaySessionId) {
    super(gameplaySessionId);
    this.addContextType(contextType);
    this.currentProfileGuid = currentProfileGuid;
    this.previousProfileGuid = previousProfileGuid;
  }

  static {
    PlayerStateEvent.initStatics12(false);
  }

  public static void initStatics12(boolean reload) {
    if (reload) {
      PlayerStateEvent.initStatics12(false);
    }
    // Each key and the context type are decoded once, when the class loads.
    PlayerStateEvent.currentProfileGuidKey = LeaderboardEventStarted.decodeString("");
    PlayerStateEvent.contextType = LeaderboardEventStarted.decodeString("");
    PlayerStateEvent.previousProfileGuidKey = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    // The current GUID is written before the previous one, under separate keys.
    ExtCLUtils.addStringToJson(json, currentProfileGuidKey, this.currentProfileGuid);
    ExtCLUtils.addStringToJson(json, previousProfileGuidKey, this.previousProfileGuid);
    return json;
  }
}
