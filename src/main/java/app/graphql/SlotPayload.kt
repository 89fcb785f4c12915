/*
 * Converts a fragment of three optional fields to and from JSON: a nullable string, a nested
 * Base64Payload object and an untyped value. SlotPayload_ResponseAdapter hands the nested object
 * to Base64Payload_ResponseAdapter, wrapped with obj() and nullable(), and the untyped value to
 * NullableAnyAdapter.
 */
package app.graphql

import app.data.Base64Payload
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Fragment
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes base64Data as an ordinary string, passing it through without decoding.
 */
object Base64Payload_ResponseAdapter : Adapter<Base64Payload> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Base64Payload {
        var base64Data: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> base64Data = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // base64Data!! throws when the field is missing, so an encoded object must carry its data
        // even though SlotPayload allows the object itself to be null.
        return Base64Payload(
            base64Data = base64Data!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Base64Payload) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.base64Data)
    }
}

/**
 * A field absent from the JSON leaves its value null, the same as an explicit JSON null.
 */
data class SlotPayload(
    val label: String?,
    val encoded: Base64Payload?,
    val raw: Any?,
) : Fragment.Data

object SlotPayload_ResponseAdapter : Adapter<SlotPayload> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SlotPayload {
        var label: String? = null
        var encoded: Base64Payload? = null
        var raw: Any? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> encoded = Base64Payload_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter accepts whatever JSON value is present (object, array,
                // number, string, boolean or null) as an untyped Kotlin value.
                2 -> raw = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SlotPayload(
            label = label,
            encoded = encoded,
            raw = raw,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SlotPayload) {
        // Every field name is written even for null values, so an absent field read in comes back
        // out as an explicit JSON null.
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
        writer.name(FragmentOne.decode(""))
        Base64Payload_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.encoded)
        writer.name(FragmentOne.decode(""))
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.raw)
    }
}
