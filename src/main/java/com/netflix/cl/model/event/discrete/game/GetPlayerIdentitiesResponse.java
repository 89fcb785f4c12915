/*
 * Logs the result of a player-identity lookup. It holds the overall service status and one result
 * per player, and writes both after the session id in that order.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.game.PlayerIdentityResult;
import com.netflix.cl.model.game.PlayerIdentityServiceStatus;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class GetPlayerIdentitiesResponse extends GameplayEvent {
  static String responseContextType;
  private PlayerIdentityServiceStatus serviceStatus;
  private PlayerIdentityResult[] playerStatuses;
  static String serviceStatusKey;
  static String playerStatusesKey;

  public GetPlayerIdentitiesResponse(PlayerIdentityServiceStatus serviceStatus, PlayerIdentityResult[] playerStatuses, String gameplaySessionId) {
    super(gameplaySessionId);
    // Runs after GameplayEvent's constructor, so the response label follows the gameplay label.
    this.addContextType(responseContextType);
    this.serviceStatus = serviceStatus;
    // Keeps the caller's array reference, not a copy.
    this.playerStatuses = playerStatuses;
  }

  static {
    GetPlayerIdentitiesResponse.initStatics9(false);
  }

  /**
   * The decode order here differs from the field order, which does no harm because each assignment
   * stands alone.
   */
  public static void initStatics9(boolean reload) {
    if (reload) {
      GetPlayerIdentitiesResponse.initStatics9(false);
    }
    GetPlayerIdentitiesResponse.responseContextType = LeaderboardEventStarted.decodeString("");
    GetPlayerIdentitiesResponse.playerStatusesKey = LeaderboardEventStarted.decodeString("");
    GetPlayerIdentitiesResponse.serviceStatusKey = LeaderboardEventStarted.decodeString("");
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    // Status goes in before the per-player array, and both use the generic object helper, so
    // ExtCLUtils decides how each type is turned into JSON.
    ExtCLUtils.addObjectToJson(json, serviceStatusKey, this.serviceStatus);
    ExtCLUtils.addObjectToJson(json, playerStatusesKey, this.playerStatuses);
    return json;
  }
}
