package app.telemetry

import com.netflix.games.performance.telemetry.Custom
import com.netflix.games.performance.telemetry.InGameEvent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.JsonUtil
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

/**
 * Utility class for turning InGameEvents and other data into object represented by our SDK
 * data model (TelemetryEvent).
 */
@Suppress("WeakerAccess")
object EventBuilder {
    private const val LOGGABLE_SIZE = 8000
    private lateinit var parseErrorKey: String
    private lateinit var nonCustomType: String
    private lateinit var parseErrorPrefix: String
    private lateinit var tooLargeSuffix: String
    private lateinit var tooLargePrefix: String
    private lateinit var logTag: String

    init {
        initStrings(false)
    }

    @JvmStatic
    fun initStrings(reinit: Boolean) {
        if (reinit) {
            initStrings(false)
        }
        logTag = TelemetryEvent.decode("")
        parseErrorPrefix = TelemetryEvent.decode("")
        tooLargePrefix = TelemetryEvent.decode("")
        nonCustomType = TelemetryEvent.decode("")
        tooLargeSuffix = TelemetryEvent.decode("")
        parseErrorKey = TelemetryEvent.decode("")
    }

    /**
     * Turn an InGameEvent into a regular old TelemetryEvent.
     */
    @JvmStatic
    fun createFromEvent(event: InGameEvent, gameplaySessionId: String?): TelemetryEvent {
        val typedEvent: TelemetryEvent
        if (event is Custom) {
            // A custom event already carries its data as a JSON string.
            typedEvent = createFromJson(event.name, event.data, gameplaySessionId)
        } else {
            val data = JsonUtil.mapper.toJson(event)
            typedEvent = createFromJson(
                event.name, data!!, gameplaySessionId
            )
            // A non-custom event is also tagged with its own name as a context type.
            typedEvent.addContextType(event.name)
        }

        return typedEvent
    }

    /**
     * Deserialize a JSON object into a typed event that we use through our logging system.
     */
    @JvmStatic
    fun createFromJson(clTypeName: String, eventDataJson: String, gameplaySessionId: String?): TelemetryEvent {
        val jsonBytes = eventDataJson.toByteArray()
        if (jsonBytes.size > LOGGABLE_SIZE) {
            throw IllegalArgumentException("$tooLargePrefix$clTypeName$tooLargeSuffix")
        }

        val (json, parsed) = parseEventJson(clTypeName, eventDataJson)

        val typedEvent = TelemetryEvent(json!!, clTypeName, gameplaySessionId)

        if (parsed) {
            typedEvent.addContextType(clTypeName)
        } else {
            // This event could not be parsed.
            typedEvent.addContextType(nonCustomType)
        }

        return typedEvent
    }

    private fun parseEventJson(clTypeName: String, eventDataJson: String): Pair<JSONObject?, Boolean> {
        return try {
            val json = JSONObject(eventDataJson)
            Pair(json, true)
        } catch (jsonEx: JSONException) {
            // If we can't parse this event as valid JSON, we construct a placeholder JSON
            // that describes the situation.
            val message = "$parseErrorPrefix$clTypeName"
            Log.b(logTag, message, jsonEx)
            val data = hashMapOf(parseErrorKey to "$message${jsonEx.message}")
            val json = JSONObject(data)
            Pair(json, false)
        }
    }

}
