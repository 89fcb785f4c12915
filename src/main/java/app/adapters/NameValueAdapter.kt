/*
 * Maps a NameValue (a required string name plus an optional nested pair) to and from JSON, field
 * by field. The pair goes through NameValueAdapter2 wrapped by obj(true) and nullable().
 * FIELD_NAMES fixes which when branch reads each field.
 */
package app.adapters

import app.graphql.NameValue
import app.graphql.NameValuePair
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NameValueAdapter : Adapter<NameValue> {
    /**
     * Fields may arrive in any order. Once selectName reports no further listed field, name!!
     * throws a NullPointerException if no name was read, while a missing pair simply stays null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NameValue {
        var name: String? = null
        var pair: NameValuePair? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> pair = NameValueAdapter2.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> return NameValue(name = name!!, pair = pair)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NameValue) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringDecoder.decode(""))
        // Uses the same obj(true).nullable() chain as fromJson, so a null pair is written as JSON
        // null.
        NameValueAdapter2.obj(true).nullable().toJson(writer, customScalarAdapters, value.pair)
    }

    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )
}
