package com.netflix.games.discovery.models

import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

/** The tracking data that the server sends with a game tile, which the tile's events carry. */
data class GameTrackingInfo(val trackingJson: JSONObject) : TrackingInfo {
    override fun toJSONObject(): JSONObject = JSONObject(trackingJson.toString())
}
