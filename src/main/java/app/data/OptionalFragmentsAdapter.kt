/*
 * Parses a GameNode whose content depends on its GraphQL type name. fromJson first reads the
 * typename field, then rewinds and lets each fragment adapter whose type condition matches read
 * the same object again. toJson writes the typename and then the fields of each fragment that is
 * present.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object OptionalFragmentsAdapter : Adapter<GameNode> {

    const val SIZE = 8

    private val FIELD_NAMES =
        listOf(
            StringDecoder4.decode(""),
        )

     override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameNode {
        var typename: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

         // A node without the typename field fails here with IllegalStateException, before any
         // fragment is parsed.
         checkNotNull(typename) {
             StringDecoder4.decode("")
         }

         // Rewinding returns the reader to the start of the object, so the fragment adapter also
         // sees the fields passed while looking for the typename.
         reader.rewind()
        val asGame = if (possibleTypes(StringDecoder4.decode(""))
                .evaluate(customScalarAdapters.variables(), typename)) {
            ActionFragmentAdapter.fromJson(reader, customScalarAdapters)
        } else null

        // The first fragment adapter may have consumed the object, so the reader is rewound again.
        // Both fragments are filled when the typename satisfies both conditions.
        reader.rewind()
        val asOptions = if (possibleTypes(StringDecoder4.decode(""))
                .evaluate(customScalarAdapters.variables(), typename)
        ) {
            OptionalDataAdapter.fromJson(reader, customScalarAdapters)
        } else null

        return GameNode(
            onGame = asGame,
            typename = typename,
            subGameInfo = asOptions,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GameNode) {
        writer.name(StringDecoder4.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        if (value.onGame != null) ActionFragmentAdapter.toJson(writer, customScalarAdapters, value.onGame)
        if (value.subGameInfo != null) OptionalDataAdapter.toJson(writer, customScalarAdapters, value.subGameInfo)
    }
}
