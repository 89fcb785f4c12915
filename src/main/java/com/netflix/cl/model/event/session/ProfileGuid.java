package com.netflix.cl.model.event.session;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class ProfileGuid extends ProfileIdentity {

  static String profileContextType;
  static String profileGuidKey;
  private String profileGuid;

  static {
    initStrings20(false);
  }

  /**
   * ProfileIdentity's constructor runs first, so the identity context type comes before the
   * profile one.
   */
  public ProfileGuid(String profileGuid) {
    addContextType(profileContextType);
    this.profileGuid = profileGuid;
  }

  public static void initStrings20(boolean init) {
    if (init) {
      initStrings20(false);
    }
    profileContextType = Log.decrypt("");
    profileGuidKey = Log.decrypt("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject obj = super.toJSONObject();
    // The string helper decides how a null GUID is written.
    ExtCLUtils.addStringToJson(obj, profileGuidKey, profileGuid);
    return obj;
  }
}
