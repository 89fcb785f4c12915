/*
 * Wraps a TrackingInfo in another whose JSON is rebuilt on every call and optionally carries one
 * extra string field under a fixed key.
 */
package security.tracking

import com.netflix.cl.model.TrackingInfo
import org.json.JSONException
import org.json.JSONObject

abstract class TrackingInfoHelper {
    companion object {
        private val extraKey: String = CryptoConfig.decodeString("")

        // Wraps the tracking info so that its JSON carries the given value under the extra key.
        @JvmStatic
        fun withExtra(trackingInfo: TrackingInfo, value: String?): TrackingInfo {
            val key = extraKey
            // The lambda captures the original info, the value and the key. Each toJSONObject call
            // on the wrapper runs getConfig again and does not reuse an earlier result.
            return TrackingInfo { getConfig(value, trackingInfo, key) }
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun getConfig(value: String?, trackingInfo: TrackingInfo, key: String): JSONObject {
            // A null value leaves the original JSON untouched. Otherwise the value is added under
            // the key, replacing any existing entry.
            if (value != null) {
                val put = trackingInfo.toJSONObject().put(key, value)
                if (put != null) return put
            }
            return trackingInfo.toJSONObject()
        }
    }
}
