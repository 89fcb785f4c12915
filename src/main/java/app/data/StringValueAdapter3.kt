/*
 * Reads and writes NameHolder as a JSON object with one nullable string field, using Apollo's
 * Adapter contract. The name stays null when the field is absent.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringValueAdapter3 : Adapter<NameHolder> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NameHolder {
        var name: String? = null
        while (true) {
            // Index 0 is the only field handled. Any other selectName result stops reading.
            val __name = reader.selectName(NAMES)
            if (__name == 0) {
                name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                continue
            }
            break
        }
        // name is null here if the field was missing or was JSON null.
        return NameHolder(name)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NameHolder) {
        // Writes the field name, then the string or a JSON null.
        writer.name(StringDecoder.decrypt(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
    }

    const val ADAPTER_VERSION: Int = 8
    private val NAMES: List<String> = listOf(StringDecoder.decrypt(""))
}
