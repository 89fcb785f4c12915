/*
 * Logs a successful sign-in. Like SignInFailed it extends DiscreteEvent directly, so it has no
 * session id, and it holds only the auth type, written under its own decoded key.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.event.discrete.DiscreteEvent;
import com.netflix.cl.model.game.AuthType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class SignInSucceeded extends DiscreteEvent {
  static String signInSucceededContextType;
  private AuthType authType;
  static String authTypeKey;

  public SignInSucceeded(AuthType authType) {
    // This label is the one thing that marks the event apart from SignInFailed, since both carry
    // the same single field.
    this.addContextType(signInSucceededContextType);
    this.authType = authType;
  }

  static {
    SignInSucceeded.initStatics(false);
  }

  public static void initStatics(boolean reload) {
    if (reload) {
      SignInSucceeded.initStatics(false);
    }
    SignInSucceeded.signInSucceededContextType = LeaderboardEventStarted.decodeString("");
    SignInSucceeded.authTypeKey = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    // The only field written after DiscreteEvent's own output.
    ExtCLUtils.addObjectToJson(json, authTypeKey, this.authType);
    return json;
  }
}
