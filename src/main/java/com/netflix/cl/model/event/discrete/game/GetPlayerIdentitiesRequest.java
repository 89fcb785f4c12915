/*
 * Logs a request for player identities in a gameplay session. It keeps the caller's array of
 * identity strings and writes it under a decoded key after the session id when serialized.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class GetPlayerIdentitiesRequest extends GameplayEvent {
  static String requestContextType;
  private String[] playerIdentities;
  static String playerIdentitiesKey;

  public GetPlayerIdentitiesRequest(String[] playerIdentities, String gameplaySessionId) {
    super(gameplaySessionId);
    this.addContextType(requestContextType);
    // Only the array reference is stored, so changes the caller makes to the array before
    // serialization show up in the JSON.
    this.playerIdentities = playerIdentities;
  }

  static {
    GetPlayerIdentitiesRequest.initStatics8(false);
  }

  public static void initStatics8(boolean reload) {
    if (reload) {
      GetPlayerIdentitiesRequest.initStatics8(false);
    }
    GetPlayerIdentitiesRequest.requestContextType = LeaderboardEventStarted.decodeString("");
    GetPlayerIdentitiesRequest.playerIdentitiesKey = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    // Uses the string-array helper, not the generic object helper the other fields in this package
    // use.
    ExtCLUtils.addStringArrayToJson(json, playerIdentitiesKey, this.playerIdentities);
    return json;
  }
}
