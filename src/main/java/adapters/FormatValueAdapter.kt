/*
 * Reads and writes FormatValue as a JSON string, mapping through FormatValue.fromRawValue on input
 * and rawValue on output. It also holds the decode routine and its shared key table, which the
 * other adapters in this package call to build the string arguments they pass to JsonReadHelper,
 * AdapterErrors and writer.name.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.FormatValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FormatValueAdapter : Adapter<FormatValue> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FormatValue {
        return FormatValue.fromRawValue(
            JsonReadHelper.nextString(
                reader,
                decode(""),
                customScalarAdapters,
                decode("")
            )
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FormatValue) {
        writer.value(value.rawValue)
    }

    /**
     * Shared by all decode calls; it is filled on the first call and reused by every later one.
     */
    var decodeTable: CharArray? = null

    // Decodes an encoded string literal by XOR-ing each char with a lazily generated key table.
    fun decode(encoded: String): String {
        val decoded = CharArray(encoded.length)
        var key = 3
        if (decodeTable == null) {
            decodeTable = CharArray(32767)
            for (i in decodeTable!!.indices) {
                // Each entry stays in the range 0 to 62, because key is never negative and the sum
                // is reduced modulo 63.
                key = ((key xor i) + key + 30) % 63
                decodeTable!![i] = key.toChar()
            }
        }
        for (i in 0 until encoded.length) {
            // decoded[i] is still zero at this point, so each output char is just the input char
            // XOR the table entry at the same index.
            decoded[i] = (decoded[i].code + (encoded[i].code xor decodeTable!![i].code)).toChar()
        }
        return String(decoded)
    }
}
