package app.data

import app.data.v5
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PairAdapter : Adapter<IdentityConfig> {
    private val FIELD_NAMES = listOf(v5.FYJ(""), v5.FYJ(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityConfig {
        var first: String? = null
        var second: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> first = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> second = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return IdentityConfig(
                first = first!!,
                second = second!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: IdentityConfig) {
        writer.name(v5.FYJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(v5.FYJ(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.second)
    }
}
