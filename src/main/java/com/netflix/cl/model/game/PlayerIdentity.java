/*
 * Wraps a single player id string and adds it to Data's JSON under a key name set once by the
 * static initializer from AuthType.decodeString.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerIdentity extends Data {
  
  //CONSTRUCTOR
  public PlayerIdentity(String playerId) {
    super();
    this.playerId = playerId;
  }
  

  
  static String keyPlayerId = "";
  
  
  
  public static void initPlayerIdentityKeys(boolean causesIndirectRecursion) {
    if (causesIndirectRecursion)
      initPlayerIdentityKeys(false);
    keyPlayerId = AuthType.decodeString("");
  }

  
  
  static {
    initPlayerIdentityKeys(false);
  }
  
  
  private String playerId;
  
  @Override
  public JSONObject toJSONObject() throws JSONException {
    JSONObject jo = super.toJSONObject();
    
    // playerId is written with addStringToJson, like the string fields of the other records.
    String s = playerId;
    ExtCLUtils.addStringToJson(jo, keyPlayerId, s);
    
    return jo;
  }
}
