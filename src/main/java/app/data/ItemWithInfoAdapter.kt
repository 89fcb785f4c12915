/*
 * Turns JSON into an EntityConnectionData by reading one object twice: the loop takes __typename,
 * then after reader.rewind() InfoDataAdapter reads the whole object again into
 * pinotEntityConnection. toJson mirrors this, writing the typename and then whatever fields
 * InfoDataAdapter emits.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemWithInfoAdapter : Adapter<EntityConnectionData> {
    private val FIELD_NAMES = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EntityConnectionData {
        var typename: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        if (typename == null) {
            throw IllegalStateException(StringDecoder.decode("").toString())
        }

        // The rewind is needed because the first loop has already moved past the fields
        // InfoDataAdapter reads; without it that adapter would begin where the loop stopped.
        reader.rewind()
        val info = InfoDataAdapter.fromJson(reader, customScalarAdapters)

        return EntityConnectionData(
                __typename = typename,
                pinotEntityConnection = info
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: EntityConnectionData) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        InfoDataAdapter.toJson(writer, customScalarAdapters, value.pinotEntityConnection)
    }
}
