/*
 * Wraps a JSON payload and an event type name in an InGameEventBase, passing only the gameplay
 * session id to the base constructor. On serialization the payload's keys are laid over the base
 * object's fields. The companion's decode turns stored strings into text by XOR against a shared
 * table.
 */
package app.telemetry

import com.netflix.cl.model.event.discrete.game.inGame.InGameEventBase
import org.json.JSONObject

/**
 * Basic envelope for carrying SDK event information.
 */
@Suppress("WeakerAccess")
class TelemetryEvent(
        @JvmField val payload: JSONObject,
        @JvmField val eventType: String,
        gameplaySessionId: String?
) : InGameEventBase(
        null,
        gameplaySessionId,
        null,
        null,
        null) {

    override fun toJSONObject(): JSONObject {
        val jsonObject: JSONObject = super.toJSONObject()
        // Payload keys are put after the base fields, so a key present in both takes the payload's
        // value.
        payload.keys().forEach { key ->
            jsonObject.put(key, payload.get(key))
        }
        return jsonObject
    }

    companion object {
        @JvmField
        var keyCache: CharArray? = null

        // Decodes a stored string by XOR with a lazily built table.
        @JvmStatic
        fun decode(s: String): String {
            var key = 3
            var table = keyCache
            // The table is built on first call and kept in keyCache; character i is XORed with
            // entry i, so input may not exceed 32767 characters.
            if (table == null) {
                table = CharArray(32767)
                keyCache = table
                for (index in 0 until 32767) {
                    key = (key + (key xor index) + 18) % 63
                    table[index] = key.toChar()
                }
            }
            val chars = CharArray(s.length)
            val input = s.toCharArray()
            for (index in s.indices) {
                chars[index] = (input[index].code xor table[index].code).toChar()
            }
            return String(chars)
        }
    }
}
