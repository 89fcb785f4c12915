/*
 * Carries three string arrays and writes each into the JSON object from Data under a key name that
 * the static initializer obtains from AuthType.decodeString. The constructor stores the array
 * references it is given, so later changes to those arrays show up in the next toJSONObject call.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AchievementMetadata extends Data {
  
  //CONSTRUCTOR
  public AchievementMetadata(String[] achievementDescriptionsLocked, String[] achievementTitles, String[] achievementDescriptionsUnlocked) {
    super();
    this.achievementDescriptionsLocked = achievementDescriptionsLocked;
    this.achievementTitles = achievementTitles;
    this.achievementDescriptionsUnlocked = achievementDescriptionsUnlocked;
  }
  

  
  static String keyAchievementDescriptionsLocked = "";
  static String keyAchievementTitles = "";
  static String keyAchievementDescriptionsUnlocked = "";
  
  
  
  /**
   * true repeats the three assignments through a nested call; the static block uses false, so each
   * key is set once.
   */
  public static void initAchievementMetadataKeys(boolean causesIndirectRecursion) {
    if (causesIndirectRecursion)
      initAchievementMetadataKeys(false);
    keyAchievementDescriptionsUnlocked = AuthType.decodeString("");
    keyAchievementDescriptionsLocked = AuthType.decodeString("");
    keyAchievementTitles = AuthType.decodeString("");
  }

  
  
  static {
    initAchievementMetadataKeys(false);
  }
  
  
  private String[] achievementDescriptionsLocked;
  private String[] achievementTitles;
  private String[] achievementDescriptionsUnlocked;
  
  /**
   * Each array goes through addStringArrayToJson under its own key, in declaration order.
   */
  @Override
  public JSONObject toJSONObject() throws JSONException {
    JSONObject jo = super.toJSONObject();
    
    String[] ss = achievementDescriptionsLocked;
    ExtCLUtils.addStringArrayToJson(jo, keyAchievementDescriptionsLocked, ss);
    ss = achievementTitles;
    ExtCLUtils.addStringArrayToJson(jo, keyAchievementTitles, ss);
    ss = achievementDescriptionsUnlocked;
    ExtCLUtils.addStringArrayToJson(jo, keyAchievementDescriptionsUnlocked, ss);
    
    return jo;
  }
}
