/*
 * Pairs a StatItem with a timestamp string, a saved profile id and a retry count, and serializes
 * all four into Data's JSON. The static initializer fills the key names once through
 * AuthType.decodeString. toJSONObject writes the strings with addStringToJson and the StatItem and
 * Long with addObjectToJson.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatDbRecord extends Data {
  
  //CONSTRUCTOR
  public StatDbRecord(String serverSyncUtcTimestamp, StatItem statItem, String savedProfileId, Long retryCount) {
    super();
    this.serverSyncUtcTimestamp = serverSyncUtcTimestamp;
    this.statItem = statItem;
    this.savedProfileId = savedProfileId;
    this.retryCount = retryCount;
  }
  

  
  static String keyServerSyncUtcTimestamp = "";
  static String keyStatItem = "";
  static String keySavedProfileId = "";
  static String keyRetryCount = "";
  
  
  
  /**
   * true repeats the four assignments through a nested call; the class's static block passes
   * false.
   */
  public static void initStatDbRecordKeys(boolean causesIndirectRecursion) {
    if (causesIndirectRecursion)
      initStatDbRecordKeys(false);
    keyServerSyncUtcTimestamp = AuthType.decodeString("");
    keyStatItem = AuthType.decodeString("");
    keySavedProfileId = AuthType.decodeString("");
    keyRetryCount = AuthType.decodeString("");
  }

  
  
  static {
    initStatDbRecordKeys(false);
  }
  
  
  private String serverSyncUtcTimestamp;
  private StatItem statItem;
  private String savedProfileId;
  private Long retryCount;
  
  @Override
  public JSONObject toJSONObject() throws JSONException {
    JSONObject jo = super.toJSONObject();
    
    String s = serverSyncUtcTimestamp;
    ExtCLUtils.addStringToJson(jo, keyServerSyncUtcTimestamp, s);
    // The StatItem is passed whole to addObjectToJson; its own toJSONObject is not called here.
    Object obj = statItem;
    ExtCLUtils.addObjectToJson(jo, keyStatItem, obj);
    s = savedProfileId;
    ExtCLUtils.addStringToJson(jo, keySavedProfileId, s);
    obj = retryCount;
    ExtCLUtils.addObjectToJson(jo, keyRetryCount, obj);
    
    return jo;
  }
}
