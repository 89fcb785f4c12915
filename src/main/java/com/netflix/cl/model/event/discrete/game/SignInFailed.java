/*
 * Logs a failed sign-in. It extends DiscreteEvent directly, not GameplayEvent, so it has no
 * gameplay session id. It stores only the auth type and writes it under a decoded key.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.AuthType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class SignInFailed extends DiscreteEvent {
  static String signInFailedContextType;
  private AuthType authType;
  static String authTypeKey;

  public SignInFailed(AuthType authType) {
    // Since the parent is DiscreteEvent, this is the only context type the constructor adds.
    this.addContextType(signInFailedContextType);
    this.authType = authType;
  }

  static {
    SignInFailed.initStatics(false);
  }

  public static void initStatics(boolean reload) {
    if (reload) {
      SignInFailed.initStatics(false);
    }
    SignInFailed.signInFailedContextType = LeaderboardEventStarted.decodeString("");
    SignInFailed.authTypeKey = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    // The auth type goes through the generic object helper.
    ExtCLUtils.addObjectToJson(json, authTypeKey, this.authType);
    return json;
  }
}
