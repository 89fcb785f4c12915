/*
 * Maps a JSON object holding one nested, possibly null, object field to SaveSlotRequest and back.
 * SaveRequestWorkerAdapter handles the nested content.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OptionalItemAdapter : Adapter<SaveSlotRequest> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SaveSlotRequest {
        var worker: SaveRequestWorker? = null

        while (true) {
            val __name = reader.selectName(NAMES)
            if (__name == 0) {
                // obj() makes the worker adapter read a nested JSON object, and nullable() turns a
                // JSON null into a null worker.
                worker = SaveRequestWorkerAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                continue
            }
            break
        }

        // A field that is missing or null leaves worker null, so the request is still built.
        return SaveSlotRequest(worker)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SaveSlotRequest) {
        // Writes the field name, then the worker object, or JSON null when worker is null.
        writer.name(StringDecoder.decrypt(""))
        SaveRequestWorkerAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.worker)
    }

    const val ADAPTER_VERSION: Int = 8
    private val NAMES: List<String> = listOf(StringDecoder.decrypt(""))
}
