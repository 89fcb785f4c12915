/*
 * Turns LocalizedStringFields into JSON and back: fromJson reads the single listed field from an
 * object, and toJson writes it under one name with Apollo's nullable string adapter.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LocalizedStringFieldsAdapter : Adapter<LocalizedStringFields> {
  private val keys: List<String> = listOf(PayloadStringAdapter.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalizedStringFields {
    var text: String? = null
    while (true) {
      // selectName gives 0 when the next name matches the single entry of keys; any other result,
      // including the end of the object, leaves the loop, so an absent field leaves text null.
      when (reader.selectName(keys)) {
        0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LocalizedStringFields(
      text = text
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalizedStringFields) {
    // The field is written even when text is null, as a JSON null.
    writer.name(PayloadStringAdapter.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
  }
}
