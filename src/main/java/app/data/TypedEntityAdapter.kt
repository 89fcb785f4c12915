package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.BooleanExpressions
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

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
        while (true) {
            val selected = reader.selectName(RESPONSE_NAMES)
            if (selected == 0) {
                typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
            } else {
                break
            }
        }
        val resolvedTypename = checkNotNull(typename) { StringDecoder.decode("") }
        reader.rewind()
        val possibleMatch = BooleanExpressions.evaluate(
            BooleanExpressions.possibleTypes(StringDecoder.decode("")),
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
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        value.fragment?.let {
            EntityFragmentAdapter.write(writer, customScalarAdapters, it)
        }
    }
    
    const val BUFFER_SIZE: Int = 8
}
