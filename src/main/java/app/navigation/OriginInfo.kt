/*
 * Wraps a click event name as TrackingInfo in a one-field JSONObject; toJSONObject returns that
 * same object, so callers' changes alter it.
 */
package app.navigation

import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

class OriginInfo(clickEventName: String) : TrackingInfo {
    private val trackingInfo = JSONObject()

    init {
        trackingInfo.put("", clickEventName)
    }

    override fun toJSONObject(): JSONObject {
        return trackingInfo
    }

    override fun toString(): String {
        return trackingInfo.toString()
    }
}
