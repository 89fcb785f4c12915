/*
 * Reads and writes AlertData, whose type name is read in a first pass and whose remaining fields
 * are parsed by AlertFieldsAdapter from the same object after a rewind.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFieldsAdapter

object AlertData_ResponseAdapter : Adapter<AlertData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertData {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // rewind() needs a buffered reader, so callers must wrap this adapter with obj(true); a
        // missing type name makes __typename!! throw.
        reader.rewind()
        val alertFields = AlertFieldsAdapter.fromJson(reader, customScalarAdapters)

        return AlertData(
            __typename = __typename!!,
            alertFields = alertFields,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertData) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // AlertFieldsAdapter writes its fields into the same object right after the type name.
        AlertFieldsAdapter.toJson(writer, customScalarAdapters, value.alertFields)
    }
}
