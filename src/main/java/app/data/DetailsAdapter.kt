/*
 * Maps the nine-field Details object between JSON and Kotlin, and every field may be null.
 * fromJson keeps each value in a local variable and fills it when selectName returns that field's
 * index in FIELD_NAMES, so fields can arrive in any order. toJson writes all nine names back in
 * list order, and nulls are written too.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object DetailsAdapter : Adapter<Details> {
  /**
   * Each position is the index that the when branches in fromJson match, and it must agree with
   * the write order in toJson; reordering one without the others moves values into the wrong
   * fields.
   */
  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
      StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Details {
    var title: String? = null
    var count: Int? = null
    var total: Int? = null
    var subtitle: String? = null
    var summary: String? = null
    var rank: Int? = null
    var items: List<DetailsItems?>? = null
    var label: String? = null
    var note: String? = null
    // A field missing from the JSON leaves its variable null, the same result as an explicit null.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        2 -> total = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        3 -> subtitle =NullableStringAdapter.fromJson(reader, customScalarAdapters)
        4 -> summary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        5 -> rank = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        // items is a nullable list whose entries may each be null, and non-null entries are parsed
        // by TagAdapter; for example, [null, {...}] yields a two-element list whose first entry is
        // null.
        6 -> items = TagAdapter.obj().nullable().list().nullable()
            .fromJson(reader, customScalarAdapters)
        7 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        8 -> note = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // The arguments are positional, so their order must follow the Details constructor.
    return Details(title, count, total, subtitle, summary, rank, items, label, note)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Details
  ) {
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
    writer.name(StringDecoder.decode(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)
    writer.name(StringDecoder.decode(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.total)
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.summary)
    writer.name(StringDecoder.decode(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.rank)
    writer.name(StringDecoder.decode(""))
    // This uses the same adapter chain as the read, so null, a list with null entries and a list
    // of objects all round-trip unchanged.
    TagAdapter.obj().nullable().list().nullable().toJson(writer,
        customScalarAdapters, value.items)
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.note)
  }
}
