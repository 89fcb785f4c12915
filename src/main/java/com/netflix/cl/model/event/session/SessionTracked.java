package com.netflix.cl.model.event.session;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;

import org.json.JSONObject;

public abstract class SessionTracked extends Session implements Tracked {

  static String trackingInfoKey;
  private TrackingInfo trackingInfo;

  static {
    initStrings(false);
  }

  public SessionTracked(TrackingInfo info) {
    super();
    this.trackingInfo = info;
  }

  public static void initStrings(boolean init) {
    if (init) {
      initStrings(false);
    }
    trackingInfoKey = Log.decrypt("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject obj = super.toJSONObject();
    // Subclasses call super.toJSONObject() and so receive this tracking entry before they add
    // their own fields.
    addJsonSerializerToJson(obj, trackingInfoKey, trackingInfo);
    return obj;
  }

  @Override
  public TrackingInfo trackingInfo() {
    return this.trackingInfo;
  }
}
