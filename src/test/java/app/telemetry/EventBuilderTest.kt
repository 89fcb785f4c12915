package app.telemetry

import com.netflix.games.performance.telemetry.Custom
import com.netflix.games.performance.telemetry.ProgressCheckpointComplete
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The game's telemetry becomes a client-log event whose payload is the event's data, within the size limit. */
@RunWith(RobolectricTestRunner::class)
class EventBuilderTest {

    @Test
    fun eventDataBecomesThePayloadUnlessTooLargeAndBadJsonIsReplacedByAPlaceholder() {
        // A custom event hands over its JSON as it is; a typed one is serialized from its fields, without its name.
        val custom = EventBuilder.createFromEvent(Custom("score", """{"points":12}"""), "session-1")
        assertEquals("score", custom.eventType)
        assertEquals(12, custom.toJSONObject().getInt("points"))
        val checkpoint = EventBuilder.createFromEvent(ProgressCheckpointComplete(3.0, "cave", "boss"), null).payload
        assertEquals("cave", checkpoint.getString("checkpointName"))
        assertEquals("boss", checkpoint.getString("checkpointType"))
        assertEquals(3.0, checkpoint.getDouble("checkpointNumber"), 0.0)
        assertFalse(checkpoint.has("name"))

        // The limit is 8000 bytes of data, not characters: two-byte characters count twice.
        val atLimit = """{"d":"${"é".repeat(3996)}"}"""
        assertEquals(8000, atLimit.toByteArray().size)
        assertTrue(EventBuilder.createFromJson("big", atLimit, null).payload.has("d"))
        assertThrows(IllegalArgumentException::class.java) {
            EventBuilder.createFromJson("big", atLimit.replace("\"d\"", "\"dd\""), null)
        }

        // Data that is no JSON is still sent, as a placeholder that names the event and the parse error.
        val placeholder = EventBuilder.createFromJson("level", "not json", null).payload
        assertEquals(1, placeholder.length())
        val note = placeholder.getString(placeholder.keys().next())
        assertTrue(note.contains("level"))
        assertFalse(note == "level")
    }
}
