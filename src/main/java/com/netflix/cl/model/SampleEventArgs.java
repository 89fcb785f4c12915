/*
 * Serializes a sample event as JSON. The keys are static and are set once when the class loads.
 * toJSONObject extends the base Data JSON with app state, histograms, status message, stats,
 * cached flag, samples, navigation level and status. The data object and the additional-properties
 * map are nested into a second object. That object is stored as a JSON string under its own key,
 * not as a nested object.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SampleEventArgs extends Data {
  /**
   * Assigned by initSampleEventArgsKeys and read by toJSONObject; shared across all instances.
   */
  static String statusKey = null;
  static String statsKey = null;
  static String navigationLevelKey = null;
  static String samplesKey = null;
  static String dataKey = null;
  static String histogramsKey = null;
  static String appStateKey = null;
  static String additionalPropertiesKey = null;
  static String statusMsgKey = null;
  static String cachedKey = null;

  private NetlixAppState appState;
  private JSONObject histograms;
  private String statusMsg;
  private JSONObject stats;
  private Boolean cached;
  private JSONObject samples;
  private AppView navigationLevel;
  private NetflixTraceStatus status;
  private JSONObject data;

  /**
   * Starts empty; toJSONObject copies each of its entries into the nested object next to data.
   */
  private Map<String, Object> additionalProperties = new HashMap<String, Object>();

  static {
    // Runs once at class load so every key is assigned before any instance is serialized.
    initSampleEventArgsKeys(false);
  }

  public SampleEventArgs(NetlixAppState appState, JSONObject histograms, String statusMsg, JSONObject stats,
      Boolean cached, JSONObject samples, AppView navigationLevel, NetflixTraceStatus status, JSONObject data) {
    this.appState = appState;
    this.histograms = histograms;
    this.statusMsg = statusMsg;
    this.stats = stats;
    this.cached = cached;
    this.samples = samples;
    this.navigationLevel = navigationLevel;
    this.status = status;
    this.data = data;
  }

  /**
   * Initializes the JSON keys used by SampleEventArgs.
   *
   * @param forceReset when true, the keys are initialized once more before the regular initialization
   */
  public static void initSampleEventArgsKeys(boolean forceReset) {
    // A true argument repeats the same assignments, so the resulting keys match a single plain
    // call.
    if (forceReset) {
      initSampleEventArgsKeys(false);
    }
    statusKey = TimingEvent.decodeString("");
    statsKey = TimingEvent.decodeString("");
    samplesKey = TimingEvent.decodeString("");
    cachedKey = TimingEvent.decodeString("");
    navigationLevelKey = TimingEvent.decodeString("");
    statusMsgKey = TimingEvent.decodeString("");
    additionalPropertiesKey = TimingEvent.decodeString("");
    histogramsKey = TimingEvent.decodeString("");
    dataKey = TimingEvent.decodeString("");
    appStateKey = TimingEvent.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() throws JSONException {
    // Built on the base class JSON; the fields below are added to that same object.
    JSONObject json = super.toJSONObject();

    // Enum-like and Boolean values go through addObjectToJson, and JSONObject values through
    // addJsonToJson.
    ExtCLUtils.addObjectToJson(json, appStateKey, appState);
    ExtCLUtils.addJsonToJson(json, histogramsKey, histograms);
    ExtCLUtils.addStringToJson(json, statusMsgKey, statusMsg);
    ExtCLUtils.addJsonToJson(json, statsKey, stats);
    ExtCLUtils.addObjectToJson(json, cachedKey, cached);
    ExtCLUtils.addJsonToJson(json, samplesKey, samples);
    ExtCLUtils.addObjectToJson(json, navigationLevelKey, navigationLevel);
    ExtCLUtils.addObjectToJson(json, statusKey, status);

    // data and the additional properties are nested and sent as a serialized string
    JSONObject obj = new JSONObject();
    // A null data field leaves dataKey out of the nested object rather than storing a null.
    if (data != null) {
      obj.put(dataKey, data);
    }

    // Map entries are added after data, so an entry whose key equals dataKey is handled by the
    // helper on an object that already holds data.
    for (Map.Entry<String, Object> entry : additionalProperties.entrySet()) {
      ExtCLUtils.addObjectToJson(obj, entry.getKey(), entry.getValue());
    }

    // With no data and an empty map this yields the string "{}".
    String additionalPropertiesJson = obj.toString();
    // Always written, even when empty, so the output always carries this key holding a string.
    json.put(additionalPropertiesKey, additionalPropertiesJson);

    return json;
  }
}
