/*
 * Tracking record that builds its JSON form once at construction. Both toJSONObject and toString
 * return that same JSONObject. Equality and hashing compare all seven constructor values, so two
 * records with equal fields are equal even though their JSONObjects are separate instances.
 */
package app.model

import app.model.StringDecoder.decode
import com.netflix.cl.model.TrackingInfo
import org.json.JSONObject

class TrackingInfoRecord(
    val code: Int,
    val name: String,
    val type: String,
    val count: Int,
    val index: Int,
    val value: Int?,
    val message: String?,
) : TrackingInfo {

    /**
     * Filled only in init. Callers get this same mutable instance, so any change they make shows
     * up in later calls.
     */
    val json: JSONObject = JSONObject()

    override fun toJSONObject(): JSONObject {
        return json
    }

    override fun toString(): String {
        return json.toString()
    }

    /**
     * Runs after json is set because that property is declared above this block.
     */
    init {
        json.put(decode(""), code)
        json.put(decode(""), name)
        json.put(decode(""), type)
        json.put(decode(""), this.count)
        json.put(decode(""), this.index)
        // Null optional fields are left out of the JSON rather than stored as JSON null.
        if (message != null) {
            json.put(decode(""), message)
        }
        if (value != null) {
            json.put(decode(""), value)
        }
    }

    /**
     * Standard 31-multiplier fold over the same fields equals checks; a null value or message adds
     * 0 at its step.
     */
    override fun hashCode(): Int {
        val result = code.hashCode()
        var hash = result * 31 + name.hashCode()
        hash = hash * 31 + type.hashCode()
        hash = hash * 31 + count
        hash = hash * 31 + index
        hash = hash * 31 + (value?.hashCode() ?: 0)
        hash = hash * 31 + (message?.hashCode() ?: 0)
        return hash
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingInfoRecord) return false

        if (code != other.code) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (count != other.count) return false
        if (index != other.index) return false
        if (value != other.value) return false
        if (message != other.message) return false

        return true
    }
}
