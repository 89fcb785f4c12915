/*
 * Marks the end of a session: the constructor tags the event with its context type and copies the
 * ended session's id, which toJSONObject adds under sessionIdKey; the static initializer fills
 * both strings at class load.
 */
package com.netflix.cl.model.event.session;

import com.netflix.cl.model.event.Event;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * Event that ends a session; it names the session by id.
 */
public class SessionEnded extends Event {

  static String sessionEndedContextType;
  static String sessionIdKey;
  private Long sessionId;

  static {
    initSessionEndedStrings(false);
  }

  public SessionEnded(Session session) {
    addContextType(sessionEndedContextType);
    // Only the id is kept, not the session; a null session throws NullPointerException here.
    this.sessionId = session.getId();
  }

  public static void initSessionEndedStrings(boolean init) {
    if (init) {
      initSessionEndedStrings(false);
    }
    sessionIdKey = Log.decrypt("");
    sessionEndedContextType = Log.decrypt("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject obj = super.toJSONObject();
    ExtCLUtils.addObjectToJson(obj, sessionIdKey, sessionId);
    return obj;
  }
}
