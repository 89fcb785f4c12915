/*
 * Converts StringWithPayloadData, a required type name plus an ActionAdapter payload taken from
 * the same JSON object. fromJson passes over the object twice: it first picks out the type name,
 * then rewinds so ActionAdapter can read the object from its start. write emits the type name pair
 * and then lets ActionAdapter write into the same object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringWithPayloadAdapter : Adapter<StringWithPayloadData> {
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringWithPayloadData) {
        writer.name(ShowData.decode(""))
        StringAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = value.typename
        )

        // No field name comes before the payload, so ActionAdapter writes its content straight
        // into the object that holds the type name.
        ActionAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = value.payload
        )
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringWithPayloadData {
        var typename: String? = null

        while (true) {
            // Only index 0 is handled, and a repeated type name overwrites the earlier one. Any
            // other result ends the scan.
            val fieldIndex: Int = reader.selectName(names = RESPONSE_NAMES)
            if (fieldIndex == 0) {
                typename = StringAdapter.fromJson(reader = reader, customScalarAdapters = customScalarAdapters)

                continue
            }
            break
        }

        if (typename != null) {
            // Rewinding puts the reader back at the start of the current object. This lets
            // ActionAdapter see every field, including those the scan above already passed.
            reader.rewind()

            val payload = ActionAdapter.fromJson(reader = reader, customScalarAdapters = customScalarAdapters)

            return StringWithPayloadData(
                typename = typename,
                payload = payload
            )
        } else {
            // A missing type name fails the whole read with IllegalStateException rather than
            // building partial data.
            throw IllegalStateException(ShowData.decode(""))
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringWithPayloadData) {
        write(writer, customScalarAdapters, value)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
        ShowData.decode("")
    )
}
