/*
 * Converts Content to and from response JSON: three strings, three booleans, one more string and
 * four nested objects, every one of them required. The nested objects go through
 * OptionalStringAdapter, HandleHolderAdapter, ConditionalNodeAdapter and PairAdapter, each wrapped
 * with obj(). The branch numbers in fromJson are positions in RESPONSE_NAMES, and toJson writes
 * the same eleven fields in the same order.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object ContentAdapter : Adapter<Content> {
    /**
     * There are eleven names, one for each branch 0 to 10 in fromJson. Adding a field means adding
     * a name here, a branch there and a matching write in toJson, with the indexes kept aligned.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    /**
     * Each local starts as null, so a field missing from the response can be told apart from one
     * that was read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Content {
        var path: String? = null
        var url: String? = null
        var sessionStorage: String? = null
        var enabled: Boolean? = null
        var required: Boolean? = null
        var hidden: Boolean? = null
        var identityKey: String? = null
        var link: Link3? = null
        var handle: HandleHolder? = null
        var service: ServiceConfig? = null
        var identity: IdentityConfig? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> path = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> sessionStorage = StringAdapter.fromJson(reader, customScalarAdapters)
                // These three fields use the non-null BooleanAdapter rather than a nullable
                // wrapper, so each must hold a boolean in the stream.
                3 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                4 -> required = BooleanAdapter.fromJson(reader, customScalarAdapters)
                5 -> hidden = BooleanAdapter.fromJson(reader, customScalarAdapters)
                6 -> identityKey = StringAdapter.fromJson(reader, customScalarAdapters)
                7 -> link = OptionalStringAdapter.obj().fromJson(reader, customScalarAdapters)
                8 -> handle = HandleHolderAdapter.obj().fromJson(reader, customScalarAdapters)
                // Only service uses obj(true): its object is buffered in full before
                // ConditionalNodeAdapter reads it. The other nested objects are read straight from
                // the stream.
                9 -> service = ConditionalNodeAdapter.obj(true).fromJson(reader, customScalarAdapters)
                10 -> identity = PairAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Every field is checked. One missing name, say hidden, makes the whole Content fail with
        // IllegalStateException even when the other ten were read.
        return Content(
            path = checkNotNull(path) { StringDecoder.decode("") },
            url = checkNotNull(url) { StringDecoder.decode("") },
            sessionStorage = checkNotNull(sessionStorage) { StringDecoder.decode("") },
            enabled = checkNotNull(enabled) { StringDecoder.decode("") },
            required = checkNotNull(required) { StringDecoder.decode("") },
            hidden = checkNotNull(hidden) { StringDecoder.decode("") },
            identityKey = checkNotNull(identityKey) { StringDecoder.decode("") },
            link = checkNotNull(link) { StringDecoder.decode("") },
            handle = checkNotNull(handle) { StringDecoder.decode("") },
            service = checkNotNull(service) { StringDecoder.decode("") },
            identity = checkNotNull(identity) { StringDecoder.decode("") },
        )
    }

    /**
     * Writes all eleven name-value pairs in RESPONSE_NAMES order and leaves opening and closing
     * the enclosing object to the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Content) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.path)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.sessionStorage)
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.required)
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.hidden)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.identityKey)
        writer.name(StringDecoder.decode(""))
        OptionalStringAdapter.obj().toJson(writer, customScalarAdapters, value.link)
        writer.name(StringDecoder.decode(""))
        HandleHolderAdapter.obj().toJson(writer, customScalarAdapters, value.handle)
        writer.name(StringDecoder.decode(""))
        // Uses the same buffered wrapper as the read side, so ConditionalNodeAdapter handles
        // service the same way in both directions.
        ConditionalNodeAdapter.obj(true).toJson(writer, customScalarAdapters, value.service)
        writer.name(StringDecoder.decode(""))
        PairAdapter.obj().toJson(writer, customScalarAdapters, value.identity)
    }
}
