/*
 * Converts MultiFieldData to and from JSON. fromJson reads two ints, an untyped payload and a
 * nested detail object into nullable locals, then requires all four. toJson writes them back in
 * the order of the name list, and detail goes through NodeAdapter2 in buffered form.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ImageDetailsAdapter : Adapter<MultiFieldData> {
    /**
     * Index order is 0 for first, 1 for second, 2 for payload and 3 for detail. The when branches
     * and the writes in toJson both depend on this order.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MultiFieldData {
        var first: Int? = null
        var second: Int? = null
        var payload: Any? = null
        var detail: Node? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> first = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> second = IntAdapter.fromJson(reader, customScalarAdapters)
                // AnyAdapter reads the value without a fixed type, so payload is a plain Kotlin
                // value, not a generated class.
                2 -> payload = AnyAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) reads the nested detail object in buffered form before NodeAdapter2
                // parses it, and toJson uses the same wrapper.
                3 -> detail = NodeAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The checks run in argument order. Example: an object holding only first and second fails
        // on the payload check with IllegalStateException, before detail is looked at.
        return MultiFieldData(
            first = checkNotNull(first) { StringDecoder.decode("") },
            second = checkNotNull(second) { StringDecoder.decode("") },
            payload = checkNotNull(payload) { StringDecoder.decode("") },
            detail = checkNotNull(detail) { StringDecoder.decode("") },
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MultiFieldData) {
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.second)
        writer.name(StringDecoder.decode(""))
        AnyAdapter.toJson(writer, customScalarAdapters, value.payload)
        writer.name(StringDecoder.decode(""))
        NodeAdapter2.obj(true).toJson(writer, customScalarAdapters, value.detail)
    }
}
