/*
 * Maps a JSON object with four listed fields to a PageFragment: an int that must be present and
 * three optional nested objects. Each nested object is read by its own adapter, wrapped with obj()
 * and nullable(). Unlike the conditional adapters, it reads in one pass with no rewind. toJson
 * always writes all four names and emits null for an absent nested object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

internal object FourFieldAdapter : Adapter<PageFragment> {
  private val FIELD_NAMES = listOf(DDefaultCreationContinuation.decode(""), DDefaultCreationContinuation.decode(""), DDefaultCreationContinuation.decode(""),
      DDefaultCreationContinuation.decode(""), )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageFragment {
    var pageNumber: Int? = null
    var header: TreatmentSection? = null
    var footer: FooterValue? = null
    var body: BodyValue? = null
    while (true) {
      // Fields may arrive in any order; each index matches its position in FIELD_NAMES.
      when(reader.selectName(FIELD_NAMES)) {
        0 -> pageNumber = IntAdapter.fromJson(reader, customScalarAdapters)
        // obj() handles the start and end of the nested object, and nullable() accepts a JSON
        // null, leaving header null.
        1 -> header = ConditionalAdapter.obj().nullable().fromJson(reader,
            customScalarAdapters)
        2 -> footer = LinkRecordAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        3 -> body = NullablePairAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PageFragment(
      pageNumber = pageNumber!!,
      header = header,
      footer = footer,
      body = body
    )
  }

  @Suppress("UNUSED_VARIABLE")
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PageFragment,
  ) {
    writer.name(DDefaultCreationContinuation.decode(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.pageNumber)
    writer.name(DDefaultCreationContinuation.decode(""))
    // A null header is written as JSON null rather than left out.
    ConditionalAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.header)
    writer.name(DDefaultCreationContinuation.decode(""))
    LinkRecordAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.footer)
    writer.name(DDefaultCreationContinuation.decode(""))
    NullablePairAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.body)
  }
}
