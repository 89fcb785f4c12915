package com.netflix.cl.model.event.session;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class NavigationLevel extends SessionTracked implements Tracked {

  static String viewContextType;
  static String viewKey;
  private AppView view;

  static {
    initStrings18(false);
  }

  public NavigationLevel(AppView view, TrackingInfo info) {
    super(info);
    addContextType(viewContextType);
    this.view = view;
  }

  /**
   * The true flag just runs the false path again, so either call reassigns both static fields.
   */
  public static void initStrings18(boolean init) {
    if (init) {
      initStrings18(false);
    }
    viewContextType = Log.decrypt("");
    viewKey = Log.decrypt("");
  }

  public AppView getView() {
    return this.view;
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject obj = super.toJSONObject();
    // The view is written on top of the parent's JSON, which already carries the tracking info.
    ExtCLUtils.addObjectToJson(obj, viewKey, view);
    return obj;
  }
}
