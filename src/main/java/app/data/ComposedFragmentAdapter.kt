/*
 * Converts a ProfileFragment to and from GraphQL JSON through Apollo's Adapter interface. fromJson
 * first scans the object for its single name field. It then rewinds the reader and offers the same
 * object to four sub-adapters in turn, each guarded by a possibleTypes condition evaluated against
 * the request variables and that name; a field whose condition fails stays null. toJson writes the
 * name and then lets each non-null sub-object write its own fields into the same object. The
 * reader must support rewinding, because one object is read up to five times.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ComposedFragmentAdapter : Adapter<ProfileFragment> {
    /**
     * Only one response name is listed, so selectName can match only index 0, and any other result
     * ends the loop.
     */
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFragment {
      var name: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing name fails the whole parse, because every possibleTypes condition below is
      // evaluated against it.
      val name_ = name ?: throw IllegalStateException(StringDecoder.decode(""))

      // Returns the reader to the start of the object, so each sub-adapter reads it in full rather
      // than from where the name scan stopped.
      reader.rewind()
      val author = if(possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), name_)) AuthorAdapter.  fromJson(reader, customScalarAdapters)else null

      reader.rewind()
      val stats = if(possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), name_)) StatsAdapter.  fromJson(reader, customScalarAdapters)else null

      reader.rewind()
      val tags = if(possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), name_)) TagsAdapter.  fromJson(reader, customScalarAdapters)else null

      reader.rewind()
      val image = if(possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), name_)) ImageAdapter.  fromJson(reader, customScalarAdapters)else null

      return ProfileFragment(
        name = name_,
        author = author,
        stats = stats,
        tags = tags,
        image = image,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileFragment) {
      writer.name(StringDecoder.decode(""))
      StringAdapter.toJson(writer, customScalarAdapters,  value.name)

      // Sub-objects are written flat into the current object in this fixed order, and a null one
      // adds no fields.
      value.author?.let { AuthorAdapter.  toJson(writer, customScalarAdapters, it) }
      value.stats?.let { StatsAdapter.  toJson(writer, customScalarAdapters, it) }
      value.tags?.let { TagsAdapter.  toJson(writer, customScalarAdapters, it) }
      value.image?.let { ImageAdapter.  toJson(writer, customScalarAdapters, it) }
    }
}
