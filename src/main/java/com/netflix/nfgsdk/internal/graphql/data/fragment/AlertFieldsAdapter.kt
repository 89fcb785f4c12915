/*
 * Reads and writes the whole AlertFields fragment as five JSON members of one object. fromJson
 * loops over selectName and sends each recognised key, by its index in keys, to the adapter for
 * that member. It builds AlertFields once no further key from the list is reported. toJson writes
 * all five members back in the same order. The names decoded in keys and in toJson must stay in
 * step, since a key's position decides which property it fills.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object AlertFieldsAdapter : Adapter<AlertFields> {
  /**
   * Index order matters: 0 is title, 1 subtitle, 2 text, 3 caption and 4 action, matching the when
   * branches below.
   */
  private val keys: List<String> = listOf(
    PayloadStringAdapter.decodeString(""),
    PayloadStringAdapter.decodeString(""),
    PayloadStringAdapter.decodeString(""),
    PayloadStringAdapter.decodeString(""),
    PayloadStringAdapter.decodeString("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields {
    var title: AlertFields.Title? = null
    var subtitle: AlertFields.Subtitle? = null
    var text: String? = null
    var caption: AlertFields.Caption? = null
    var action: AlertFields.Action? = null
    // Each property starts null and stays null if its key never appears, so a payload with missing
    // members still yields an AlertFields instead of failing; a repeated key overwrites the
    // earlier value.
    while (true) {
      when (reader.selectName(keys)) {
        // obj(true) buffers the nested object before handing it on, which lets an inner adapter
        // rewind the way ActionTextAdapter does; nullable() turns a JSON null into a null
        // property.
        0 -> title = PayloadTextAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        1 -> subtitle = PayloadDataAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        2 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        3 -> caption = CaptionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        4 -> action = NullableBlockAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return AlertFields(
      title = title,
      subtitle = subtitle,
      text = text,
      caption = caption,
      action = action
    )
  }

  /**
   * All five names are written even when the value is null, and in that case nullable() writes a
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields) {
    writer.name(PayloadStringAdapter.decodeString(""))
    PayloadTextAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.title)
    writer.name(PayloadStringAdapter.decodeString(""))
    PayloadDataAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.subtitle)
    writer.name(PayloadStringAdapter.decodeString(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name(PayloadStringAdapter.decodeString(""))
    CaptionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.caption)
    writer.name(PayloadStringAdapter.decodeString(""))
    NullableBlockAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.action)
  }
}
