/*
 * Carries an event that the game reports: a transaction id, an event name and version, and a
 * free-form JSON payload, tied to a gameplay session through GameplayEvent. The static block fills
 * the context type and four JSON keys through LeaderboardEventStarted.decodeString before any
 * instance exists. The constructor adds that context type, and toJSONObject layers the four fields
 * onto the superclass JSON, with the payload nested as an object via addJsonToJson.
 */
package com.netflix.cl.model.event.discrete.game.inGame;

import com.netflix.cl.model.event.discrete.game.GameplayEvent;
import com.netflix.cl.model.event.discrete.game.LeaderboardEventStarted;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * Base of the events that the game itself reports. Its one subclass passes only the gameplay
 * session id and adds its own payload to the JSON.
 */
public class InGameEventBase extends GameplayEvent {
  static String inGameContextType;
  private String transactionUuid;
  private String eventName;
  private String eventVersion;
  private JSONObject eventData;
  static String transactionUuidKey;
  static String eventNameKey;
  static String eventVersionKey;
  static String eventDataKey;

  public InGameEventBase(String transactionUuid, String gameplaySessionId, String eventName, String eventVersion, JSONObject eventData) {
    super(gameplaySessionId);
    // Reads the static context type, which is already set because class initialization precedes
    // instance creation.
    this.addContextType(inGameContextType);
    this.transactionUuid = transactionUuid;
    this.eventName = eventName;
    this.eventVersion = eventVersion;
    this.eventData = eventData;
  }

  static {
    InGameEventBase.initInGameStatics(false);
  }

  public static void initInGameStatics(boolean reload) {
    if (reload) {
      // A reload runs the full plain pass first and then repeats the assignments below, so the
      // keys end as the second pass sets them.
      InGameEventBase.initInGameStatics(false);
    }
    InGameEventBase.eventDataKey = LeaderboardEventStarted.decodeString("");
    InGameEventBase.inGameContextType = LeaderboardEventStarted.decodeString("");
    InGameEventBase.eventNameKey = LeaderboardEventStarted.decodeString("");
    InGameEventBase.transactionUuidKey = LeaderboardEventStarted.decodeString("");
    InGameEventBase.eventVersionKey = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    ExtCLUtils.addStringToJson(json, transactionUuidKey, this.transactionUuid);
    ExtCLUtils.addStringToJson(json, eventNameKey, this.eventName);
    ExtCLUtils.addStringToJson(json, eventVersionKey, this.eventVersion);
    // The payload is stored by reference, so edits a caller makes to it before this call show up
    // in the output.
    ExtCLUtils.addJsonToJson(json, eventDataKey, this.eventData);
    return json;
  }
}
