package payload

import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

/**
 * The tracking data of a notification event: the JSON data that the game handed over with it, parsed
 * when the payload is made, so that data which is no JSON object is the caller's error.
 */
class PushPayload(jsonData: String) : TrackingInfo {
    private val json: JSONObject = JSONObject(jsonData)

    override fun toJSONObject(): JSONObject = json
}
