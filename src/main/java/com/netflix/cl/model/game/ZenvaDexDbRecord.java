/*
 * Holds six fields about a stored slot: snapshot, slot and request ids, a saved profile id, a
 * SlotStatus and a Double payload size. It serializes them into Data's JSON. The static
 * initializer sets the six key names once from AuthType.decodeString before any instance can be
 * built, and toJSONObject pairs each field with its key.
 */
package com.netflix.cl.model.game;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ZenvaDexDbRecord extends Data {
  
  //CONSTRUCTOR
  public ZenvaDexDbRecord(String snapshotId, Double payloadSize, SlotStatus slotStatus, String savedProfileId, String requestUuid, String slotId) {
    super();
    this.snapshotId = snapshotId;
    this.payloadSize = payloadSize;
    this.slotStatus = slotStatus;
    this.savedProfileId = savedProfileId;
    this.requestUuid = requestUuid;
    this.slotId = slotId;
  }
  

  
  static String keySnapshotId = "";
  static String keyPayloadSize = "";
  static String keySlotStatus = "";
  static String keySavedProfileId = "";
  static String keyRequestUuid = "";
  static String keySlotId = "";
  
  
  
  /**
   * Keys are assigned in an order unrelated to declaration; true runs the whole body twice via a
   * nested call.
   */
  public static void initZenvaDexDbRecordKeys(boolean causesIndirectRecursion) {
    if (causesIndirectRecursion)
      initZenvaDexDbRecordKeys(false);
    keySavedProfileId = AuthType.decodeString("");
    keySlotId = AuthType.decodeString("");
    keySnapshotId = AuthType.decodeString("");
    keyRequestUuid = AuthType.decodeString("");
    keySlotStatus = AuthType.decodeString("");
    keyPayloadSize = AuthType.decodeString("");
  }

  
  
  static {
    initZenvaDexDbRecordKeys(false);
  }
  
  
  private String snapshotId;
  private Double payloadSize;
  private SlotStatus slotStatus;
  private String savedProfileId;
  private String requestUuid;
  private String slotId;
  
  /**
   * The four strings go through addStringToJson; the Double payloadSize and the SlotStatus go
   * through addObjectToJson.
   */
  @Override
  public JSONObject toJSONObject() throws JSONException {
    JSONObject jo = super.toJSONObject();
    
    String s = snapshotId;
    ExtCLUtils.addStringToJson(jo, keySnapshotId, s);
    Object obj = payloadSize;
    ExtCLUtils.addObjectToJson(jo, keyPayloadSize, obj);
    obj = slotStatus;
    ExtCLUtils.addObjectToJson(jo, keySlotStatus, obj);
    s = savedProfileId;
    ExtCLUtils.addStringToJson(jo, keySavedProfileId, s);
    s = requestUuid;
    ExtCLUtils.addStringToJson(jo, keyRequestUuid, s);
    s = slotId;
    ExtCLUtils.addStringToJson(jo, keySlotId, s);
    
    return jo;
  }
}
