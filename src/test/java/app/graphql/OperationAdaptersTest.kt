/*
 * Checks the generated adapters of UnlockRequest in both directions: its variables are written
 * into a JSON object, and a response is read back from an okio buffer into typed items. Enum
 * adapters for three types map a value this client does not know to a fallback.
 */
package app.graphql

import adapters.ColorSpaceAdapter
import adapters.ImageFormatAdapter
import app.input.NgpHomeExperience
import app.input.StringPair
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.buildJsonString
import com.apollographql.apollo3.api.json.BufferedSourceJsonReader
import input.ColorSpace
import input.ImageFormat
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** An operation writes its variables and reads a response of its shape through its own generated adapters. */
class OperationAdaptersTest {
    private val unlock = UnlockRequest(listOf(StringPair("first", "second")))

    @Test
    fun variablesAreWrittenThroughTheInputAdapters() {
        // serializeVariables writes only the fields, so the enclosing object is opened and closed
        // around it.
        val json = buildJsonString {
            beginObject()
            unlock.serializeVariables(this, CustomScalarAdapters.Empty)
            endObject()
        }
        // The schema's field names are hidden strings: each one is written as the empty name.
        assertEquals("""{"":[{"":"first","":"second"}]}""", json)
    }

    @Test
    fun responseIsReadBackIntoTheOperationData() {
        // A response with one list of two objects, each carrying only a type name.
        val reader = BufferedSourceJsonReader(Buffer().writeUtf8("""{"":[{"":"Achievement"},{"":"Other"}]}"""))

        val items = unlock.adapter().fromJson(reader, CustomScalarAdapters.Empty).items!!
        assertEquals(listOf("Achievement", "Other"), items.map { it.typeName })
        // A field absent from the response reads as null.
        assertNull(items[0].identity)
    }

    @Test
    fun enumValuesThatThisClientDoesNotKnowReadAsTheDefault() {
        // A fresh reader is built for each call, since fromJson consumes the one it reads.
        fun reader() = BufferedSourceJsonReader(Buffer().writeUtf8("\"ADDED_LATER\""))

        assertEquals(NgpHomeExperience.DEFAULT, NgpHomeExperience_ResponseAdapter.fromJson(reader(), CustomScalarAdapters.Empty))
        // ColorSpace falls back to STANDARD, not to a value named DEFAULT.
        assertEquals(ColorSpace.STANDARD, ColorSpaceAdapter.fromJson(reader(), CustomScalarAdapters.Empty))
        assertEquals(ImageFormat.DEFAULT, ImageFormatAdapter.fromJson(reader(), CustomScalarAdapters.Empty))
    }
}
