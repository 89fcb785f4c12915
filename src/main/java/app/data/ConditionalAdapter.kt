/*
 * Converts a TreatmentSection to and from JSON for Apollo. Reading scans the object for the type
 * name, rewinds to the start of the same object, and then lets OptionalValueAdapter read the
 * fragment fields from it. That read happens only when the type name passes the possible-types
 * check; otherwise the fragment stays null. Writing emits the type name, then the fragment's
 * fields inline in the same object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object ConditionalAdapter : Adapter<TreatmentSection> {
  private val fieldNames: List<String> = listOf(StringDecoder4.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TreatmentSection {
    var typename: String? = null
    var fragment: Tagline? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          break@loop
        }
      }
    }
    // The type name is required to decide about the fragment, so parsing fails here when it is
    // absent.
    if (typename == null) throw IllegalStateException(StringDecoder4.decode(""))
    // Rewinding is needed because the scan above has already consumed the object's names, and the
    // reader must support it, as a buffered one does.
    reader.rewind()
    if (possibleTypes(StringDecoder4.decode("")).evaluate(
        customScalarAdapters.variables(),
        typename
    )) {
      fragment = OptionalValueAdapter.fromJson(reader, customScalarAdapters)
    }
    return TreatmentSection(
        __typename = typename,
        pinotMultiHeadlineSectionTreatmentFragment = fragment,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TreatmentSection,
  ) {
    writer.name(StringDecoder4.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    if (value.pinotMultiHeadlineSectionTreatmentFragment != null) {
      OptionalValueAdapter.toJson(writer, customScalarAdapters, value.pinotMultiHeadlineSectionTreatmentFragment)
    }
  }
}
