package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Reads and writes a SearchResultWrapper whose two parts are optional nested objects, each handled
 * by its own fragment adapter. fromJson loops over the field names until selectName no longer
 * matches. A part that is absent stays null. toJson writes both parts into the caller's open
 * object.
 */
object SearchResultWrapperAdapter: Adapter<SearchResultWrapper> {
  private val fieldNames = listOf(
    StringDecoder.decode(""),
    StringDecoder.decode("")
  )
  @JvmField
  var counter = 3994
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchResultWrapper {
    var searchResult: SearchResultFragment? = null
    var fragment: NestedFragment? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        // Index 0 reads the search result through the buffered object adapter, so
        // SearchResultFragmentAdapter can rewind inside it, and a JSON null gives null.
        0 -> { searchResult = SearchResultFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          // Never entered while counter keeps its initial value.
          if (counter <= 3993) {
            var snapshot = counter
            while (true) {
              snapshot = counter
              val shifted = snapshot + 39
              if (shifted == 73) break
              if (shifted != 106) {
                if (shifted != 108) continue
                while (true) {
                  counter = (counter + snapshot) * 76
                }
              }
              counter = (snapshot + snapshot) xor 0xf09
            }
            while (true) {
              counter += snapshot
            }
          }}
        // Index 1 reads the nested fragment without buffering, and nullable() accepts a JSON null.
        1 -> fragment = NestedFragmentAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No assertions are made, so an object with neither field yields a wrapper with both parts
    // null.
    return SearchResultWrapper(
        searchResult = searchResult,
        fragment = fragment
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
      SearchResultWrapper) {
    writer.name(StringDecoder.decode(""))
    // Each part is written even when it is null, so both names are always present in the output.
    SearchResultFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.searchResult)

    writer.name(StringDecoder.decode(""))
    NestedFragmentAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.fragment)
  }
}
