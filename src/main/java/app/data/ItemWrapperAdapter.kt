/*
 * Converts PageTrackingInfoData to and from JSON with the same typename-then-rewind scheme. A
 * first pass picks out the typename, and a second pass through DetailAdapter reads the whole
 * object again for the tracking detail. On output, the typename is written before DetailAdapter's
 * fields.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemWrapperAdapter : Adapter<PageTrackingInfoData> {

  val SIZE: Int = 8

  private val FIELD_NAMES : List<String> = listOf(
     StringPool.get(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageTrackingInfoData {
    var typename : String? = null
    var pageTrackingInfo : Detail? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // Only the typename is matched in this pass; the other fields are left for DetailAdapter.
        0 -> typename  = StringAdapter .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A null typename ends the read with IllegalStateException.
    if (typename == null) throw IllegalStateException(StringPool.get("").toString())
    // The fragment adapter reads the same object again from its start.
    reader.rewind()
    pageTrackingInfo = DetailAdapter.fromJson(reader, customScalarAdapters)

    // The local values are passed under the constructor's own parameter names.
    return PageTrackingInfoData(
      __typename = typename,
      pinotGamesSdkPageTrackingInfoFragment = pageTrackingInfo
    )
  }

  override fun toJson(writer: JsonWriter, sdk: CustomScalarAdapters, value: PageTrackingInfoData) {
    writeValue(writer, sdk, value)
  }
  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageTrackingInfoData) {
    writer.name(StringPool.get(""))
    StringAdapter .toJson(writer, customScalarAdapters, value.__typename)
    DetailAdapter.toJson(writer, customScalarAdapters, value.pinotGamesSdkPageTrackingInfoFragment)
  }
}
