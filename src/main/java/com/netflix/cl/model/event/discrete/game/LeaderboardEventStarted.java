/*
 * Logs the start of a leaderboard request and also holds decodeString, which every event class in
 * this package calls to fill its static labels and JSON keys. That call loads this class and its
 * static initializer.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.LeaderboardService;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class LeaderboardEventStarted extends GameplayEvent {
  static String startedContextType;
  private String leaderboardName;
  private LeaderboardService requestType;
  static String leaderboardNameKey;
  static String requestTypeKey;

  public LeaderboardEventStarted(String leaderboardName, LeaderboardService requestType, String gameplaySessionId) {
    super(gameplaySessionId);
    this.addContextType(startedContextType);
    this.leaderboardName = leaderboardName;
    this.requestType = requestType;
  }

  static {
    LeaderboardEventStarted.initStatics11(false);
  }

  public static void initStatics11(boolean reload) {
    if (reload) {
      LeaderboardEventStarted.initStatics11(false);
    }
    // Calls this class's own decodeString directly, since the helper is declared here.
    LeaderboardEventStarted.requestTypeKey = decodeString("");
    LeaderboardEventStarted.startedContextType = decodeString("");
    LeaderboardEventStarted.leaderboardNameKey = decodeString("");
  }


  /**
   * Public and lazily filled on the first decodeString call, then shared by all later calls.
   */
  public static char[] decodeKeyTable;

  // XORs each character with a lazily generated key table.
  public static String decodeString(String encoded) {
    // The seed is reset on each call but only matters when the table is being built.
    int key = 3;

    if (decodeKeyTable == null) {
      // The table has 32767 entries, so character i of an input uses entry i.
      decodeKeyTable = new char[32767];
      for (int i = 0; i < 32767; i++) {
        // key is below 63 and i is non-negative, so the sum stays non-negative and the modulo
        // below keeps every entry in 0 to 62.
        key = key + (key ^ i) + 12;
        key %= 63;
        decodeKeyTable[i] = (char) key;
      }
    }

    // A new char array is zero-filled, so the += below works like a plain assignment.
    char[] decoded = new char[encoded.length()];
    char[] encodedArray = encoded.toCharArray();

    for (int i = 0; i < encoded.length(); i++)
      decoded[i] += (char) (encodedArray[i] ^ decodeKeyTable[i]);

    return new String(decoded);
  }


  /**
   * Same layout as the completed event but with no response code.
   */
  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    ExtCLUtils.addStringToJson(json, leaderboardNameKey, this.leaderboardName);
    ExtCLUtils.addObjectToJson(json, requestTypeKey, this.requestType);
    return json;
  }
}
