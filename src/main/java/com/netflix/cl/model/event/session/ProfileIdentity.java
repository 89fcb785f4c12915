package com.netflix.cl.model.event.session;

import com.netflix.cl.model.Exclusive;

import org.json.JSONObject;

public abstract class ProfileIdentity extends Session implements Exclusive {

  static String identityContextType;

  static {
    initStrings(false);
  }

  public ProfileIdentity() {
    addContextType(identityContextType);
  }

  public static void initStrings(boolean init) {
    if (init) {
      initStrings(false);
    }
    identityContextType = Log.decrypt("");
  }

  @Override
  public JSONObject toJSONObject() {
    return super.toJSONObject();
  }
}
