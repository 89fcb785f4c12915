/*
 * Reports a failed player auth-code request. The backoff, timing, request id, error type, details
 * and session id all go to ApiError, and the class only appends its own context type.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.ErrorDetails;
import com.netflix.cl.model.game.ErrorType;

import org.json.JSONObject;

public class GetPlayerAuthCodeError extends ApiError {
  static String authCodeErrorContextType;

  public GetPlayerAuthCodeError(Long backoffTime, Long elapsedTime, String requestId, ErrorType errorType, ErrorDetails errorDetails, String gameplaySessionId) {
    // The two Long values come first and backoffTime goes before elapsedTime, so a caller that
    // swaps them still compiles but records them under the wrong fields.
    super(backoffTime, elapsedTime, requestId, errorType, errorDetails, gameplaySessionId);
    this.addContextType(authCodeErrorContextType);
  }

  static {
    GetPlayerAuthCodeError.initStatics7(false);
  }

  public static void initStatics7(boolean reload) {
    if (reload) {
      GetPlayerAuthCodeError.initStatics7(false);
    }

    GetPlayerAuthCodeError.authCodeErrorContextType = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    return json;
  }
}
