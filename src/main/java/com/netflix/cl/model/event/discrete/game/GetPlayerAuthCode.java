/*
 * Marks the start of a player auth-code request. It hands the request id and session id to
 * ApiStart and then adds its own context type, with no extra fields.
 */
package com.netflix.cl.model.event.discrete.game;

import org.json.JSONObject;

public class GetPlayerAuthCode extends ApiStart {
  static String authCodeContextType;

  public GetPlayerAuthCode(String requestId, String gameplaySessionId) {
    super(requestId, gameplaySessionId);
    // Runs after every constructor up the ApiStart chain has added its own labels.
    this.addContextType(authCodeContextType);
  }

  static {
    GetPlayerAuthCode.initStatics5(false);
  }

  public static void initStatics5(boolean reload) {
    if (reload) {
      GetPlayerAuthCode.initStatics5(false);
    }

    GetPlayerAuthCode.authCodeContextType = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    return json;
  }
}
