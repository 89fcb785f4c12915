/*
 * Holds a stat's name, value and idempotency key as strings and writes all three into Data's JSON
 * under key names that the static initializer sets from AuthType.decodeString; StatDbRecord nests
 * one of these.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatItem extends Data {
  
  //CONSTRUCTOR
  public StatItem(String itemName, String idempotencyKey, String itemValue) {
    super();
    this.itemName = itemName;
    this.idempotencyKey = idempotencyKey;
    this.itemValue = itemValue;
  }
  

  
  static String keyItemName = "";
  static String keyIdempotencyKey = "";
  static String keyItemValue = "";
  
  
  
  /**
   * true makes a nested call first, so the three keys are assigned twice; the static block passes
   * false.
   */
  public static void initStatItemKeys(boolean causesIndirectRecursion) {
    if (causesIndirectRecursion)
      initStatItemKeys(false);
    keyItemName = AuthType.decodeString("");
    keyIdempotencyKey = AuthType.decodeString("");
    keyItemValue = AuthType.decodeString("");
  }

  
  
  static {
    initStatItemKeys(false);
  }
  
  
  private String itemName;
  private String idempotencyKey;
  private String itemValue;
  
  @Override
  public JSONObject toJSONObject() throws JSONException {
    JSONObject jo = super.toJSONObject();
    
    // All three fields are strings, so each goes through addStringToJson in declaration order.
    String s = itemName;
    ExtCLUtils.addStringToJson(jo, keyItemName, s);
    s = idempotencyKey;
    ExtCLUtils.addStringToJson(jo, keyIdempotencyKey, s);
    s = itemValue;
    ExtCLUtils.addStringToJson(jo, keyItemValue, s);
    
    return jo;
  }
}
