/*
 * Converts a GraphQL object with a required string name and three optional child objects between
 * JSON and a CompositeData value. fromJson reads the object's fields in whatever order they arrive
 * and keeps each recognised one in a local variable. It builds the result once no listed field
 * remains. toJson writes the same four fields in a fixed order, taking each name from
 * StringDecoder. The children go through ChildOneAdapter, ChildTwoAdapter and ChildThreeAdapter,
 * wrapped by obj() and nullable(), so a JSON null becomes a null child.
 */
package app.adapters

import app.graphql.ChildOne
import app.graphql.ChildThree
import app.graphql.ChildTwo
import app.graphql.CompositeData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CompositeDataAdapter : Adapter<CompositeData> {
    @JvmField
    var stateA: Int = 1424

    /**
     * Each selectName call gives the index of the next field found in FIELD_NAMES: 0 fills name, 1
     * to 3 fill the children, and any other value means the object is done. A field that never
     * appears leaves its variable null. For the children that null is kept, but for name the
     * name!! check throws a NullPointerException, so name is required. If a field appears twice,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CompositeData {
        var name: String? = null
        var childOne: ChildOne? = null
        var childTwo: ChildTwo? = null
        var childThree: ChildThree? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> {
                    name = StringAdapter.fromJson(reader, customScalarAdapters)
                    // Only entered once stateA has left its initial value 0x590.
                    if ((stateA xor 0x590) != 0) {
                        guard@ while (true) {
                            val current = stateA
                            val next = current + 78
                            if (next != 98) {
                                if (next != 151) {
                                    if (next != 252) {
                                        continue@guard
                                    }
                                    while (true) {
                                        stateA = ((stateA xor 0xF92) shr 67) * 98
                                    }
                                }
                                stateA = ((current shr 70) * 66) shr 58
                                break@guard
                            }
                            while (true) {
                                stateA = stateA * 102 % 12
                            }
                        }
                    }
                }
                // nullable() lets a JSON null here become a null childOne rather than being passed
                // into ChildOneAdapter.
                1 -> childOne = ChildOneAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                2 -> childTwo = ChildTwoAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                3 -> childThree = ChildThreeAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> return CompositeData(name = name!!, childOne = childOne, childTwo = childTwo, childThree = childThree)
            }
        }
    }

    /**
     * Writes only name/value pairs and opens no object itself, so the writer must already be
     * inside an object. The fixed order name, childOne, childTwo, childThree does not need to
     * match the input order, since fromJson matches fields by name.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CompositeData) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringDecoder.decode(""))
        ChildOneAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.childOne)
        writer.name(StringDecoder.decode(""))
        ChildTwoAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.childTwo)
        writer.name(StringDecoder.decode(""))
        ChildThreeAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.childThree)
    }

    /**
     * Built once when the object is initialised. A name's position in this list is the index
     * selectName returns, so reordering the entries changes which when branch handles each field.
     */
    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )
}
