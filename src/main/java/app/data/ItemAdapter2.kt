/*
 * Reads and writes ItemValue objects as JSON. fromJson collects a required string and an optional
 * ImageRef by matching keys against FIELD_NAMES. It then rewinds the reader and hands the whole
 * object to MetaAdapter, which builds the third part from that same JSON object. toJson mirrors
 * this by writing the two named fields and then letting MetaAdapter write its own fields into the
 * same object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ItemAdapter2 : Adapter<ItemValue> {

  @JvmField
  var counter = 3371
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemValue {
    var a: String? = null
    var b: ImageRef? = null
    // c is non-nullable and is assigned only after the key loop, from MetaAdapter.
    var c: MetaValue
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // a: String
        0 -> a = StringAdapter.fromJson(reader, customScalarAdapters)
        // b?: ImageRef?
        1 -> {
          // obj() wraps ImageRefAdapter for a nested JSON object, and nullable() turns a JSON null
          // into a null b.
          b = ImageRefAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          if ((counter xor 0xd2b) != 0) {
            // Loops until one of the known values is reached
            while (true) {
              val start = counter
              when (start + 52) {
                303 -> {
                  while (true) {
                    counter %= 120
                    counter *= 64
                    counter *= 19
                  }
                }
                285, 452 -> {
                  counter = start + start
                  break
                }

                94 -> {
                  while (true) {
                    counter = (counter + start) * 12
                    counter %= 104
                  }
                }
              }
            }
          }
        }
        else -> break
      }
    }
    // A missing string key fails here with IllegalStateException, before MetaAdapter is ever
    // called.
    if (a == null) {
      throw IllegalStateException(StringDecoder.decode("").toString())
    }
    // rewind moves the reader back to the start of the current object, so MetaAdapter sees every
    // key, including the ones already consumed in the loop above.
    reader.rewind()
    c = MetaAdapter.fromJson(reader, customScalarAdapters)
    // b stays null when its key is absent or holds null.
    return ItemValue(
      a,
      b,
      c
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemValue) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.a)
    writer.name(StringDecoder.decode(""))
    ImageRefAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.b)
    // No name is written before this call; MetaAdapter puts its fields directly into the enclosing
    // object.
    MetaAdapter.toJson(writer, customScalarAdapters, value.c)
  }

  /**
   * Index 0 is the string field and index 1 is the image reference, and both fromJson and toJson
   * rely on this order.
   */
  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

  const val SIZE = 8
}
