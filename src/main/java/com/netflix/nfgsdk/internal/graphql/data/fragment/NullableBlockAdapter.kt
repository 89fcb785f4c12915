/*
 * Converts the Action part of an alert between JSON and AlertFields.Action, whose only field is a
 * nullable ActionText label read and written through ActionTextAdapter wrapped with obj(true) and
 * nullable().
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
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
            // Only index 0 of the one-entry name list is handled, and the loop ends on the first
            // selectName result that is not 0; a label that is never read stays null.
            when (reader.selectName(selectionNames)) {
                0 -> actionText = ActionTextAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AlertFields.Action(
            label = actionText
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.Action) {
        writer.name(PayloadStringAdapter.decodeString(""))
        ActionTextAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.label)
    }
}
