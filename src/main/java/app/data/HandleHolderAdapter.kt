/*
 * Reads and writes HandleHolder, whose single handle field is an optional nested FeatureName
 * object. FeatureNameAdapter does the work for that object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object HandleHolderAdapter : Adapter<HandleHolder> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleHolder {
        var handle: FeatureName? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj() puts the object braces around FeatureNameAdapter, and nullable() turns a
                // JSON null into a null handle.
                0 -> handle = FeatureNameAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // There is no checkNotNull here, so a missing handle field simply leaves handle null.
        return HandleHolder(
            handle = handle,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HandleHolder) {
        writer.name(StringDecoder.decode(""))
        // A null handle is written as JSON null through the same wrapped adapter.
        FeatureNameAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
    }
}
