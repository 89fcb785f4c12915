/*
 * Converts an alert's caption, an object with one optional label, to and from AlertFields.Caption.
 * fromJson reads the label through PayloadStringAdapter, wrapped as a buffered, nullable object,
 * and leaves it null when the key is absent. toJson writes the one key followed by the label or a
 * JSON null.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CaptionAdapter : Adapter<AlertFields.Caption> {
  
    var scratch = 8981

  /**
   * This is the single key; selectName returns 0 for it, and any other result ends the read loop.
   */
  private val keys: List<String> = listOf(PayloadStringAdapter.decodeString(""))

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.Caption {
    var label: AlertFields.CaptionText? = null
    while (true) {
      when (reader.selectName(keys)) {
        0 -> {
          // The label is read as a buffered object like the nested parts in AlertFieldsAdapter,
          // and a JSON null yields a null label.
          label = PayloadStringAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Only entered once scratch has been lowered below 8981; the loop then never exits
          if (scratch <= 8980) {
            while (true) {
              val current = scratch
              val shifted = current + 26
              if (shifted != 75) {
                if (shifted != 259) {
                  if (shifted != 401) {
                    continue
                  }
                  scratch = scratch xor 0x727
                }
              } else {
                scratch = current % 54
                scratch = scratch xor 0x727
              }
              scratch %= 44
            }
          }
        }
        else -> break
      }
    }
    return AlertFields.Caption(
      label = label
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      value: AlertFields.Caption) {
    // This name must match the one in keys, or a written caption would read back with a null
    // label.
    writer.name(PayloadStringAdapter.decodeString(""))
    PayloadStringAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.label)
  }
}
