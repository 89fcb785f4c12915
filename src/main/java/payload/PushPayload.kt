package payload

import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

/** The tracking data of a notification event: the JSON data that the game handed over with it. */
class PushPayload(private val jsonData: String) : TrackingInfo {
    override fun toJSONObject(): JSONObject = JSONObject(jsonData)
}
