package com.netflix.nfgsdk.internal.graphql.data.fragment

import fragments.PayloadAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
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
                0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        checkNotNull(typename) { (PayloadStringAdapter.decodeString("")) }

        reader.rewind()
        val localizedStringFields = PayloadAdapter.fromJson(reader, customScalarAdapters)

        return AlertFields.Title(
            typename = typename,
            localizedStringFields = localizedStringFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Title) {
        writer.name(PayloadStringAdapter.decodeString(""))
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        PayloadAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
}
