/*
 * Describes an error as a JSON object: the static keys are filled once when the class loads, and
 * toJSONObject extends the base Data JSON with the error string, code, user-visible flag, stack
 * trace and breadcrumbs under those keys.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorDetails extends Data {

  /**
   * Shared by every instance and set by initErrorDetailsKeys; toJSONObject reads them, so they
   * must be assigned before any serialization.
   */
  static String breadcrumbsKey = null;
  static String stackTraceKey = null;
  static String codeKey = null;
  static String userVisibleKey = null;
  static String errorStringKey = null;

  private String errorString;
  private String code;
  private Boolean userVisible;
  private String stackTrace;
  private String[] breadcrumbs;

  static {
    // Runs once at class load so the keys are set before any instance can serialize.
    initErrorDetailsKeys(false);
  }

  /**
   * Creates an ErrorDetails instance with the provided parameters.
   */
  public ErrorDetails(String errorString, String code, Boolean userVisible, String stackTrace, String[] breadcrumbs) {
    this.errorString = errorString;
    this.code = code;
    this.userVisible = userVisible;
    this.stackTrace = stackTrace;
    this.breadcrumbs = breadcrumbs;
  }

  /**
   * Initializes the JSON keys used by ErrorDetails.
   *
   * @param forceReset when true, the keys are initialized once more before the regular initialization
   */
  public static void initErrorDetailsKeys(boolean forceReset) {
    // With true, the same assignments run twice in a row; the keys end up as they would after a
    // single call.
    if (forceReset) {
      initErrorDetailsKeys(false);
    }
    // Each key is produced by the TimingEvent.decodeString helper.
    breadcrumbsKey = TimingEvent.decodeString("");
    stackTraceKey = TimingEvent.decodeString("");
    codeKey = TimingEvent.decodeString("");
    userVisibleKey = TimingEvent.decodeString("");
    errorStringKey = TimingEvent.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() throws JSONException {
    // Starts from the base class output, so the fields below are added on top of whatever Data
    // contributes.
    JSONObject json = super.toJSONObject();
    ExtCLUtils.addStringToJson(json, errorStringKey, errorString);
    ExtCLUtils.addStringToJson(json, codeKey, code);
    // userVisible is a Boolean and goes through the object helper rather than the string one.
    ExtCLUtils.addObjectToJson(json, userVisibleKey, userVisible);
    ExtCLUtils.addStringToJson(json, stackTraceKey, stackTrace);
    ExtCLUtils.addStringArrayToJson(json, breadcrumbsKey, breadcrumbs);
    return json;
  }
}
