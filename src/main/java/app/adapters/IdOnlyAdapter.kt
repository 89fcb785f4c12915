/*
 * Reads and writes IdOnly as a one-field JSON object whose id is a required string.
 */
package app.adapters

import app.graphql.IdOnly
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object IdOnlyAdapter : Adapter<IdOnly> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdOnly {
        var id: String? = null

        // Loops only while selectName returns 0, so a repeated name overwrites id and any other
        // result stops reading.
        while (reader.selectName(FIELD_NAMES) == 0) {
            id = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // Throws NullPointerException when no matching field was read, because id starts null.
        return IdOnly(id!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: IdOnly) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
