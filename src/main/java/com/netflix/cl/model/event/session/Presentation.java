package com.netflix.cl.model.event.session;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class Presentation extends SessionTracked implements Tracked {

  static String presentationContextType;
  static String viewKey;
  private AppView view;

  static {
    initStrings19(false);
  }

  /**
   * The superclass constructor runs first, so this context type is added after those of Session
   * and SessionTracked.
   */
  public Presentation(AppView view, TrackingInfo trackingInfo) {
    super(trackingInfo);
    addContextType(presentationContextType);
    this.view = view;
  }

  public static void initStrings19(boolean init) {
    if (init) {
      initStrings19(false);
    }
    viewKey = Log.decrypt("");
    presentationContextType = Log.decrypt("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject obj = super.toJSONObject();
    // The view goes into the same object that the parent returned, after the tracking info has
    // been written.
    ExtCLUtils.addObjectToJson(obj, viewKey, view);
    return obj;
  }
}
