/*
 * Converts a PageCursor to and from GraphQL JSON through Apollo's Adapter interface. fromJson
 * fills local variables by each name's index in FIELD_NAMES until no listed name remains, then
 * builds the cursor. toJson writes the same two fields in the same order, each name followed by
 * its value.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object BooleanStringAdapter : Adapter<PageCursor> {


    val SIZE = 8

    /**
     * The order here sets the indices matched in fromJson: index 0 feeds hasNextPage and index 1
     * feeds endCursor.
     */
    private val FIELD_NAMES =
        listOf(
            StringDecoder4.decode(""),
            StringDecoder4.decode(""),
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageCursor {
        var hasNextPage: Boolean? = null
        var endCursor: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                1 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // hasNextPage has no default, so an object without the first field throws
        // NullPointerException here, while a missing endCursor stays null.
        return PageCursor(
            hasNextPage = hasNextPage!!,
            endCursor = endCursor,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageCursor)   {
        writer.name(StringDecoder4.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name(StringDecoder4.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
    }
}
