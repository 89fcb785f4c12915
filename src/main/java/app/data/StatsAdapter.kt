/*
 * Reads and writes a PairFragmentData whose two fields are nested JSON objects, either of which
 * may be null. The first is read through StringWithPayloadAdapter and the second through
 * PayloadRecordAdapter. Each nested object is wrapped by obj(), which opens and closes it. The
 * object's keys may arrive in either order.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object StatsAdapter : Adapter<PairFragmentData> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PairFragmentData {
        var first: StringWithPayloadData? = null
        var second: PayloadRecord? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the whole nested object before StringWithPayloadAdapter reads
                // it, and nullable() returns null for a JSON null.
                0 -> first = StringWithPayloadAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                // obj() without buffering lets PayloadRecordAdapter read its object straight from
                // the stream.
                1 -> second = PayloadRecordAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing key leaves its field null with no error, unlike the type-name adapters, which
        // throw.
        return PairFragmentData(
            first = first,
            second = second,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PairFragmentData) {
        writer.name(StringDecoder.decode(""))
        // The same wrappers as in fromJson are used, so a null field is written as JSON null under
        // its name.
        StringWithPayloadAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.first)
        writer.name(StringDecoder.decode(""))
        PayloadRecordAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.second)
    }
}
