package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Converts an ArtworkFragment to and from a JSON object with six fields, delegating each field to
 * a scalar adapter or to a nested object adapter. fromJson collects the values in local variables
 * and then builds the fragment. Two fields are required and four may be absent. toJson writes the
 * same six pairs in the same order into an object the caller has already opened.
 */
object RecordAdapter: Adapter<ArtworkFragment> {
  private val fieldNames = listOf(
    StringDecoder.decode(""),
    StringDecoder.decode(""),
    StringDecoder.decode(""),
    StringDecoder.decode(""),
    StringDecoder.decode(""),
    StringDecoder.decode("")
  )
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ArtworkFragment {
    var title: String? = null
    var slug: String? = null
    var subtitle: String? = null
    var rating: Any? = null
    var image: PageTrackingInfoData? = null
    var thumbnail: Connection? = null
    while (true) {
      // selectName gives the position in fieldNames. Positions 0 to 5 map to title, slug,
      // subtitle, rating, image and thumbnail, and any other result ends the loop.
      when (reader.selectName(fieldNames)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> slug = StringAdapter.fromJson(reader, customScalarAdapters)
        2 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // rating is read untyped through NullableAnyAdapter, so it holds whatever JSON value
        // arrives.
        3 -> rating = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
        // obj(true) asks for the buffered form of the object adapter, so the nested adapter reads
        // from a rewindable buffer. nullable() lets a JSON null become null.
        4 -> image = ItemWrapperAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        5 -> thumbnail = ConnectionAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // title and slug throw NullPointerException when they are missing, but the other four stay
    // null.
    return ArtworkFragment(
        title = title!!,
        slug = slug!!,
        subtitle = subtitle,
        rating = rating,
        image = image,
        thumbnail = thumbnail
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
      ArtworkFragment) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.slug)

    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)

    writer.name(StringDecoder.decode(""))
    NullableAnyAdapter.toJson(writer, customScalarAdapters, value.rating)

    writer.name(StringDecoder.decode(""))
    // Writing uses the same buffered and nullable wrappers as reading, so a null image or
    // thumbnail is written as a JSON null.
    ItemWrapperAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.image)

    writer.name(StringDecoder.decode(""))
    ConnectionAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.thumbnail)
  }
}
