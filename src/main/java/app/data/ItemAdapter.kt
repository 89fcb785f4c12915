/*
 * Converts GameSummary to and from JSON. fromJson reads five listed fields in one pass, then
 * rewinds twice so that WrappedObjectAdapter and OptionalDataAdapter each parse the same object
 * for their own fields. toJson writes the five named fields and then lets those two adapters
 * append their fields to the same object, in the same order as the read.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemAdapter : Adapter<GameSummary> {
    private val RESPONSE_NAMES = listOf(
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
        decodeString(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameSummary {
        var name: String? = null
        var version: Int? = null
        var type: String? = null
        var description: String? = null
        var tags: List<NameOnly?>? = null
        // Fields may arrive in any order; each selectName result from 0 to 4 stores into its
        // matching variable, and any other result ends the loop.
        loop@ while(true) {
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> version = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> type = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Tags decode as a nullable list whose elements are themselves nullable NameOnly
                // objects, so both a null list and null entries survive.
                4 -> tags = NameOnlyAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // A missing name raises IllegalStateException here. A missing version or type fails below
        // with NullPointerException from the not-null assertions. Description and tags may stay
        // null.
        check(name != null) {
            decodeString(
                ""
            )
        }

        // Each rewind resets the reader to the start of the object. Without it, the next adapter
        // would begin after the fields that were already consumed.
        reader.rewind()
        val objectWrapper = WrappedObjectAdapter.fromJson(reader, customScalarAdapters)

        reader.rewind()
        val optionalFragment_1 = OptionalDataAdapter.fromJson(reader, customScalarAdapters)

        return GameSummary(
            name = name,
            version = version!!,
            type = type!!,
            description = description,
            tags = tags,
            wrapper = objectWrapper,
            optional = optionalFragment_1
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GameSummary) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)

        writer.name(decodeString(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.version)

        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.type)

        writer.name(decodeString(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)

        writer.name(decodeString(""))
        NameOnlyAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.tags)

        WrappedObjectAdapter.toJson(writer, customScalarAdapters, value.wrapper)
        OptionalDataAdapter.toJson(writer, customScalarAdapters, value.optional)
    }
}
