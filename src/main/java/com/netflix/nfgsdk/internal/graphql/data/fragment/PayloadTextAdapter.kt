/*
 * Builds an AlertFields.Title from a JSON object and writes one back, pairing the __typename
 * string with the LocalizedStringFieldsAdapter fragment; it takes its names and messages from
 * PayloadStringAdapter.decodeString and has no table of its own.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PayloadTextAdapter : Adapter<AlertFields.Title> {
    private val selectionNames = listOf(
        PayloadStringAdapter.decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Title {
        var typename: String? = null

        while (true) {
            when (reader.selectName(selectionNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // checkNotNull throws IllegalStateException when no typename was read, so the fragment
        // pass below runs only for objects that carry one.
        checkNotNull(typename) { (PayloadStringAdapter.decodeString("")) }

        reader.rewind()
        val localizedStringFields = LocalizedStringFieldsAdapter.fromJson(reader, customScalarAdapters)

        return AlertFields.Title(
            __typename = typename,
            localizedStringFields = localizedStringFields
        )
    }

    /**
     * No beginObject or endObject is written here, so the caller must already have opened the
     * object that takes the typename and the fragment fields.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Title) {
        writer.name(PayloadStringAdapter.decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        LocalizedStringFieldsAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
}
