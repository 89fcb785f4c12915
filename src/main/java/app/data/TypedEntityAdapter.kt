/*
 * Reads and writes TypedEntity: a type-name string plus an optional ItemFragmentData, present only
 * when the name matches a possible-types condition. fromJson reads the type name and rewinds the
 * reader. On a match it then lets EntityFragmentAdapter read the same object again from its start.
 * toJson writes the name and, when a fragment exists, writes the fragment's fields into the same
 * object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TypedEntityAdapter : Adapter<TypedEntity> {
    private val RESPONSE_NAMES: List<String> = buildList(1) {
        add(StringDecoder.decode(""))
    }
    
    // Adapter implementation
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): TypedEntity {
        var typename: String? = null
        var fragment: ItemFragmentData? = null
        // This first pass picks out only the type name; the loop ends on the first selectName
        // result other than 0.
        while (true) {
            val selected = reader.selectName(RESPONSE_NAMES)
            if (selected == 0) {
                typename = StringAdapter.fromJson(reader, customScalarAdapters)
            } else {
                break
            }
        }
        // A missing type name makes checkNotNull throw IllegalStateException, so the name is
        // required.
        val resolvedTypename = checkNotNull(typename) { StringDecoder.decode("") }
        // Rewinding is needed because the fragment adapter reads from the start of the object,
        // including fields this first pass did not read.
        reader.rewind()
        // evaluate tests the type-name condition against the operation variables and the name just
        // read; when it is false the fragment stays null.
        val possibleMatch = possibleTypes(StringDecoder.decode("")).evaluate(
            customScalarAdapters.variables(),
            resolvedTypename,
        )
        if (possibleMatch) {
            fragment = EntityFragmentAdapter.fromJson(reader, customScalarAdapters)
        }
        return TypedEntity(resolvedTypename, fragment)
    }
    
    // Adapter implementation
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TypedEntity,
    ) {
        writeTypedEntity(writer, customScalarAdapters, value)
    }
    
    fun writeTypedEntity(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: TypedEntity,
    ) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // With a null fragment only the type name is written.
        value.fragment?.let {
            EntityFragmentAdapter.toJson(writer, customScalarAdapters, it)
        }
    }
    
    const val BUFFER_SIZE: Int = 8
}
