/*
 * Converts FullPageInfo to and from a JSON object with three fields: a nullable endCursor and two
 * required booleans, hasNextPage and hasPreviousPage. fromJson collects whichever of these fields
 * appear, then rejects the object if either boolean is missing. toJson writes all three in the
 * same order as the name list. InfoDataAdapter uses this adapter for the required info field of
 * PageData.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FullPageInfoAdapter : Adapter<FullPageInfo> {
    /**
     * Indices 0, 1 and 2 correspond to endCursor, hasNextPage and hasPreviousPage in both the when
     * branches and toJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FullPageInfo {
        var endCursor: String? = null
        var hasNextPage: Boolean? = null
        var hasPreviousPage: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableStringAdapter accepts a JSON null, so an explicit null and an absent
                // field both leave endCursor null.
                0 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                2 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Example: an object holding endCursor null and hasNextPage false fails at this point,
        // because hasPreviousPage was never set.
        return FullPageInfo(
            endCursor = endCursor,
            hasNextPage = checkNotNull(hasNextPage) { StringDecoder.decode("") },
            hasPreviousPage = checkNotNull(hasPreviousPage) { StringDecoder.decode("") },
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FullPageInfo) {
        writer.name(StringDecoder.decode(""))
        // A null endCursor is written as a JSON null rather than being left out, so all three
        // names always appear in the output.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
    }
}
