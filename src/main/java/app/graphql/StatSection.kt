/*
 * Holds one optional aggregated stat and converts it to and from JSON. StatSection_ResponseAdapter
 * reads a single named field through the stat's own adapter and writes it back the same way.
 */
package app.graphql

import app.data.AggregatedStat2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

data class StatSection(
    val stat: AggregatedStat2?,
)

object StatSection_ResponseAdapter : Adapter<StatSection> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatSection {
        // Stays null when the field is absent or JSON null.
        var stat: AggregatedStat2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() reads the nested object, and nullable() turns a JSON null into a null stat
                // before AggregatedStat2_ResponseAdapter is reached.
                0 -> stat = AggregatedStat2_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return StatSection(
            stat = stat,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatSection) {
        writer.name(FragmentOne.decode(""))
        // A null stat is written as JSON null under the field name.
        AggregatedStat2_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.stat)
    }
}
