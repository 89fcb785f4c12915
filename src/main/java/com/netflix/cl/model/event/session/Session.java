package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.Event;

import org.json.JSONObject;

/**
 * A span of time that the logger starts and ends; while it is in progress it is in force as a
 * context of the events logged.
 */
public abstract class Session extends Event {

  static String sessionContextType;

  static {
    initSessionStrings(false);
  }

  public Session() {
    addContextType(sessionContextType);
  }

  public static void initSessionStrings(boolean init) {
    if (init) {
      initSessionStrings(false);
    }
    sessionContextType = Log.decrypt("");
  }

  @Override
  public JSONObject toJSONObject() {
    return super.toJSONObject();
  }
}
