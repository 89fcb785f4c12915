/*
 * Holds nine fields (flags, timestamps, a profile id and a name) and writes them into the JSON
 * object produced by Data. The static initializer fills the nine JSON key names from
 * AuthType.decodeString before any instance can exist. toJSONObject then pairs each field with its
 * key through ExtCLUtils, sending strings to addStringToJson and every other field to
 * addObjectToJson.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementDbRecord extends Data {
  
  //CONSTRUCTOR
  public AchievementDbRecord(Boolean isLocalRead, Long createdDate, String profileGuid, Long notifyTime, Boolean isLocked, Long unlockTime, Boolean isRead, String achievementName, Boolean isLocalUnlocked) {
    super();
    this.isLocalRead = isLocalRead;
    this.createdDate = createdDate;
    this.profileGuid = profileGuid;
    this.notifyTime = notifyTime;
    this.isLocked = isLocked;
    this.unlockTime = unlockTime;
    this.isRead = isRead;
    this.achievementName = achievementName;
    this.isLocalUnlocked = isLocalUnlocked;
  }
  

  
  /**
   * Key names used by toJSONObject; assigned by initAchievementDbRecordKeys when the class
   * initializes.
   */
  static String keyIsLocalRead = "";
  static String keyCreatedDate = "";
  static String keyProfileGuid = "";
  static String keyNotifyTime = "";
  static String keyIsLocked = "";
  static String keyUnlockTime = "";
  static String keyIsRead = "";
  static String keyAchievementName = "";
  static String keyIsLocalUnlocked = "";
  
  
  
  /**
   * Passing true runs the assignments twice, the nested call first; the static initializer passes
   * false. The assignment order differs from the declaration order, which is harmless because each
   * key is set on its own.
   */
  public static void initAchievementDbRecordKeys(boolean causesIndirectRecursion) {
    if (causesIndirectRecursion)
      initAchievementDbRecordKeys(false);
    keyIsLocalRead = AuthType.decodeString("");
    keyProfileGuid = AuthType.decodeString("");
    keyUnlockTime = AuthType.decodeString("");
    keyAchievementName = AuthType.decodeString("");
    keyCreatedDate = AuthType.decodeString("");
    keyIsLocalUnlocked = AuthType.decodeString("");
    keyIsLocked = AuthType.decodeString("");
    keyIsRead = AuthType.decodeString("");
    keyNotifyTime = AuthType.decodeString("");
  }

  
  
  static {
    initAchievementDbRecordKeys(false);
  }
  
  
  private Boolean isLocalRead;
  private Long createdDate;
  private String profileGuid;
  private Long notifyTime;
  private Boolean isLocked;
  private Long unlockTime;
  private Boolean isRead;
  private String achievementName;
  private Boolean isLocalUnlocked;
  
  /**
   * Starts from the parent's JSON and adds fields in declaration order; the two String fields go
   * through addStringToJson, the Boolean and Long wrappers through addObjectToJson.
   */
  @Override
  public JSONObject toJSONObject() throws JSONException {
    JSONObject jo = super.toJSONObject();
    
    Object obj = isLocalRead;
    ExtCLUtils.addObjectToJson(jo, keyIsLocalRead, obj);
    obj = createdDate;
    ExtCLUtils.addObjectToJson(jo, keyCreatedDate, obj);
    String s = profileGuid;
    ExtCLUtils.addStringToJson(jo, keyProfileGuid, s);
    obj = notifyTime;
    ExtCLUtils.addObjectToJson(jo, keyNotifyTime, obj);
    obj = isLocked;
    ExtCLUtils.addObjectToJson(jo, keyIsLocked, obj);
    obj = unlockTime;
    ExtCLUtils.addObjectToJson(jo, keyUnlockTime, obj);
    obj = isRead;
    ExtCLUtils.addObjectToJson(jo, keyIsRead, obj);
    s = achievementName;
    ExtCLUtils.addStringToJson(jo, keyAchievementName, s);
    obj = isLocalUnlocked;
    ExtCLUtils.addObjectToJson(jo, keyIsLocalUnlocked, obj);
    
    return jo;
  }
}
