package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableBlockAdapter : Adapter<AlertFields.Action> {
    private val selectionNames = listOf(
        PayloadStringAdapter.decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Action {
        var actionText: AlertFields.ActionText? = null

        while (true) {
            when (reader.selectName(selectionNames)) {
                0 -> actionText = Adapters._nullable(Adapters._obj(ActionTextAdapter, true)).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AlertFields.Action(
            actionText = actionText
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Action) {
        writer.name(PayloadStringAdapter.decodeString(""))
        Adapters._nullable(Adapters._obj(ActionTextAdapter, true)).toJson(writer, customScalarAdapters, value.actionText)
    }
}
