/*
 * Builds a SearchResultFragment from one JSON object in two passes. First it reads the type name
 * string. It then rewinds so that ActionAdapter can read the same object into a NodeFragment.
 * toJson writes the type name and then lets ActionAdapter add its fields to the same object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SearchResultFragmentAdapter : Adapter<SearchResultFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SearchResultFragment {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A repeated key overwrites the earlier value, and any other selectName result
                // ends the scan.
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The check comes before the rewind, so an object without the type name throws
        // IllegalStateException before ActionAdapter runs; the reader must be able to rewind to
        // the object's start.
        checkNotNull(typeName) { StringDecoder.decode("") }

        // The fragment adapter reads the same object again from its start.
        reader.rewind()
        val entity: NodeFragment = ActionAdapter.fromJson(reader, customScalarAdapters)

        return SearchResultFragment(
            typeName = typeName,
            entity = entity,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SearchResultFragment) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        // No name precedes the entity, so its fields go into the object that already holds the
        // type name.
        ActionAdapter.toJson(writer, customScalarAdapters, value.entity)
    }
}
