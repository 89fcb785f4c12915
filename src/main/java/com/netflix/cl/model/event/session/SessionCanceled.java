package com.netflix.cl.model.event.session;

public class SessionCanceled extends SessionEnded {

  static String canceledContextType;

  static {
    initStrings(false);
  }

  public SessionCanceled(Session session) {
    super(session);
    addContextType(canceledContextType);
  }

  public static void initStrings(boolean init) {
    if (init) {
      initStrings(false);
    }
    canceledContextType = Log.decrypt("");
  }
}
