/*
 * Reads an SdkPageFragment by scanning for the typename, rewinding, and reading a PinotPage from
 * the same object only when the typename passes a possibleTypes test against the request
 * variables; otherwise pinotPage stays null. toJson mirrors this, writing the typename and then
 * the PinotPage fields only when present.
 */
package app.adapters

import app.graphql.PinotPage
import app.graphql.SdkPageFragment
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object NestedValueAdapter : Adapter<SdkPageFragment> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SdkPageFragment {
        var typename: String? = null
        var pinotPage: PinotPage? = null
        // Runs until selectName returns anything but 0, so only the listed name is taken and a
        // repeat overwrites it.
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        if (typename == null) {
            throw IllegalStateException(StringDecoder.decode("").toString())
        }
        // Needed because the scan left the reader past the fields that PinotPageAdapter must read
        // from the start of the object.
        reader.rewind()
        if (possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            pinotPage = PinotPageAdapter.fromJson(reader, customScalarAdapters)
        }
        return SdkPageFragment(typename, pinotPage)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SdkPageFragment) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        if (value.pinotPage != null) {
            PinotPageAdapter.toJson(writer, customScalarAdapters, value.pinotPage)
        }
    }

    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
    )
}
