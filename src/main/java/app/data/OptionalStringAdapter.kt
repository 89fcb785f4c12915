/*
 * Reads and writes a Link3 as a JSON object with a single nullable url field, with the value
 * passed through NullableStringAdapter in both directions.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalStringAdapter : Adapter<Link3> {
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Link3) {
        // Only the name/value pair is written, and this method opens and closes no object itself.
        writer.name(ShowData.decode(""))
        NullableStringAdapter.toJson(writer = writer, customScalarAdapters = customScalarAdapters, value = value.url)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Link3 {
        var url: String? = null

        while (true) {
            // The loop runs until selectName returns anything other than 0. If the url field never
            // appears, the Link3 is built with a null url.
            val fieldIndex: Int = reader.selectName(names = OptionalStringAdapter.RESPONSE_NAMES)
            when (fieldIndex) {
                0 -> {
                    url = NullableStringAdapter.fromJson(reader = reader, customScalarAdapters = customScalarAdapters)
                }

                else -> return Link3(
                    url = url
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Link3) {
        write(writer, customScalarAdapters, value)
    }

    /**
     * This list holds the one field name, and its position 0 is the index fromJson matches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        ShowData.decode("")
    )
}
