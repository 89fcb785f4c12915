/*
 * Converts QualifiedId to and from response JSON: a required string id and an optional package
 * name. The branch numbers in fromJson are the positions of the names in RESPONSE_NAMES.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CardAdapter : Adapter<QualifiedId> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

    /**
     * An object with only the id gives QualifiedId(id, null). An object with only the package name
     * makes checkNotNull throw on the missing id.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): QualifiedId {
        var id: String? = null
        var packageName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> packageName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return QualifiedId(
            id = checkNotNull(id) { StringDecoder.decode("") },
            packageName = packageName,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: QualifiedId) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name(StringDecoder.decode(""))
        // A null package name is written as JSON null, so toJson always writes both field names.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.packageName)
    }
}
