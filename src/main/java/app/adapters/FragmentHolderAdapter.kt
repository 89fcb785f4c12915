/*
 * Reads and writes a FragmentHolder: a __typename plus up to three fragment parts, each present
 * only when the typename matches that part's type condition. fromJson first scans for the typename
 * field alone. It then rewinds the reader and lets each matching fragment adapter read the same
 * object from its start. toJson writes the typename and then each non-null fragment's fields into
 * the same enclosing object.
 */
package app.adapters

import app.graphql.FragmentHolder
import app.graphql.FragmentOne
import app.graphql.FragmentThree
import app.graphql.FragmentTwo
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object FragmentHolderAdapter : Adapter<FragmentHolder> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentHolder {
        var typename: String? = null
        var fragmentThree: FragmentThree? = null
        var fragmentOne: FragmentOne? = null
        var fragmentTwo: FragmentTwo? = null
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // The type conditions cannot be checked without a typename, so a missing one is rejected
        // before any fragment is read.
        if (typename == null) {
            throw IllegalStateException(StringDecoder.decode("").toString())
        }
        // Each fragment adapter reads the whole object, so the reader returns to the object's
        // start before every check. Without this rewind, the next adapter would begin where the
        // previous read stopped.
        reader.rewind()
        // possibleTypes(...).evaluate tests the typename against the listed types, passing the
        // operation's variables. When it does not match, the field keeps its current value, which
        // is null here.
        fragmentThree = if (possibleTypes(StringDecoder.decode(""))
                .evaluate(customScalarAdapters.variables(), typename)) {
            Artwork.fromJson(reader, customScalarAdapters)
        } else {
            fragmentThree
        }
        reader.rewind()
        fragmentOne = if (possibleTypes(StringDecoder.decode(""))
                .evaluate(customScalarAdapters.variables(), typename)) {
            FragmentTwoAdapter.fromJson(reader, customScalarAdapters)
        } else {
            fragmentOne
        }
        reader.rewind()
        fragmentTwo = if (possibleTypes(StringDecoder.decode(""))
                .evaluate(customScalarAdapters.variables(), typename)) {
            FragmentThreeAdapter.fromJson(reader, customScalarAdapters)
        } else {
            fragmentTwo
        }
        return FragmentHolder(__typename = typename, fragmentThree = fragmentThree, fragmentOne = fragmentOne, fragmentTwo = fragmentTwo)
    }

    /**
     * Fragments are written without their own object wrapper, so their fields merge with
     * __typename into one object. A null fragment writes nothing, which matches fromJson leaving
     * it null when its condition fails.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentHolder) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        if (value.fragmentThree != null) {
            Artwork.toJson(writer, customScalarAdapters, value.fragmentThree)
        }
        if (value.fragmentOne != null) {
            FragmentTwoAdapter.toJson(writer, customScalarAdapters, value.fragmentOne)
        }
        if (value.fragmentTwo != null) {
            FragmentThreeAdapter.toJson(writer, customScalarAdapters, value.fragmentTwo)
        }
    }

    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
    )
}
