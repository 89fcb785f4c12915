/*
 * Pairs a PlayerIdentity with a PlayerStatus and serializes both into Data's JSON under two key
 * names that the static initializer obtains from AuthType.decodeString.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerIdentityResult extends Data {
  
  //CONSTRUCTOR
  public PlayerIdentityResult(PlayerIdentity playerIdentity, PlayerStatus status) {
    super();
    this.playerIdentity = playerIdentity;
    this.status = status;
  }
  

  
  static String keyStatus = "";
  static String keyPlayerIdentity = "";
  
  
  
  /**
   * With true the body runs twice; keyStatus is set before keyPlayerIdentity, the reverse of the
   * write order, which does not matter.
   */
  public static void initPlayerIdentityResultKeys(boolean causesIndirectRecursion) {
    if (causesIndirectRecursion)
      initPlayerIdentityResultKeys(false);
    keyStatus = AuthType.decodeString("");
    keyPlayerIdentity = AuthType.decodeString("");
  }

  
  
  static {
    initPlayerIdentityResultKeys(false);
  }
  
  
  private PlayerIdentity playerIdentity;
  private PlayerStatus status;
  
  @Override
  public JSONObject toJSONObject() throws JSONException {
    JSONObject jo = super.toJSONObject();
    
    // Both fields, the nested PlayerIdentity included, go to addObjectToJson as plain objects.
    Object obj = playerIdentity;
    ExtCLUtils.addObjectToJson(jo, keyPlayerIdentity, obj);
    obj = status;
    ExtCLUtils.addObjectToJson(jo, keyStatus, obj);
    
    return jo;
  }
}
