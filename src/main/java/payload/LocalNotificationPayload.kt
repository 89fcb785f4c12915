package payload

import org.json.JSONObject

/** The JSON data of a scheduled local notification: when it is due, and its details. */
class LocalNotificationPayload(jsonData: String) {
    private val json: JSONObject = JSONObject(jsonData)

    val scheduledTime: Long = json.optLong(KEY_SCHEDULED_TIME)

    val details: JSONObject? = json.optJSONObject(KEY_DETAILS)

    companion object {
        private const val KEY_SCHEDULED_TIME = "scheduledTime"
        private const val KEY_DETAILS = "details"
    }
}
