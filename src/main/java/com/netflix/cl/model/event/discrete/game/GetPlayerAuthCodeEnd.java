/*
 * Marks the end of a player auth-code request. All seven arguments go to ApiEnd in the same order,
 * and the class only adds its own context type.
 */
package com.netflix.cl.model.event.discrete.game;

import org.json.JSONObject;

public class GetPlayerAuthCodeEnd extends ApiEnd {
  static String authCodeEndContextType;

  public GetPlayerAuthCodeEnd(String requestId, Boolean success, Long elapsedTimeMS, String responseCode, Long retryCount, String message, String gameplaySessionId) {
    // The arguments must stay in ApiEnd's order, because swapping two of the same type, such as
    // the Long values, would still compile.
    super(requestId, success, elapsedTimeMS, responseCode, retryCount, message, gameplaySessionId);
    this.addContextType(authCodeEndContextType);
  }

  static {
    GetPlayerAuthCodeEnd.initStatics6(false);
  }

  public static void initStatics6(boolean reload) {
    if (reload) {
      GetPlayerAuthCodeEnd.initStatics6(false);
    }

    GetPlayerAuthCodeEnd.authCodeEndContextType = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    return json;
  }
}
