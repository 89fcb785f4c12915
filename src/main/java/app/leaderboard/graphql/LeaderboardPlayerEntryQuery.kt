/*
 * Describes an Apollo GraphQL query with two string variables that fetches the current player's
 * entry in a leaderboard. The answer nests three levels: Data holds an optional Leaderboard, which
 * holds an optional LeaderboardEntryFields. Parsing goes through the Data and Leaderboard adapters
 * here, and the innermost object is handed to LeaderboardEntryFields_ResponseAdapter. The
 * selection lists follow the same nesting. Their innermost level reuses
 * LeaderboardEntryFieldsSelections.__root, so the entry's fields come from that shared fragment
 * rather than from this query.
 */
package app.leaderboard.graphql

import app.input.ObjectTypeHolder13
import app.leaderboard.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** The current player's entry in the leaderboard [leaderboardName] in the [period]. */
data class LeaderboardPlayerEntryQuery(
    val leaderboardName: String,
    val period: String,
) : Query<LeaderboardPlayerEntryQuery.Data> {
    /**
     * The id, document and name are produced by StringDecoder, like the field names below.
     */
    override fun id(): String = StringDecoder.decode("")

    override fun document(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes two name/value pairs, leaderboardName then period.
        LeaderboardPlayerEntryQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() opens and closes the JSON object around the Data adapter.
     */
    override fun adapter(): Adapter<Data> = LeaderboardPlayerEntryQuery_ResponseAdapter.Data.obj()

    /**
     * Pairs the root type from ObjectTypeHolder13 with __root, the tree that mirrors the adapters'
     * nesting.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(StringDecoder.decode(""), ObjectTypeHolder13.type)
        .selections(LeaderboardPlayerEntryQuerySelections.__root)
        .build()

    /**
     * null when the leaderboard field is JSON null or absent.
     */
    data class Data(
        val leaderboard: Leaderboard?,
    ) : Query.Data

    /**
     * currentPlayerEntry is null when the answer carries no entry for the player.
     */
    data class Leaderboard(
        val currentPlayerEntry: LeaderboardEntryFields?,
    )
}

object LeaderboardPlayerEntryQuery_VariablesAdapter : Adapter<LeaderboardPlayerEntryQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardPlayerEntryQuery {
        // The variables are write-only; reading them always throws.
        throw IllegalStateException(StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardPlayerEntryQuery) {
        // Each name call precedes its value, in the same order as in LeaderboardInfoQuery.
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.period)
    }
}

object LeaderboardPlayerEntryQuerySelections {
    /**
     * One object field whose children are the shared entry fragment's selections.
     */
    val __leaderboard: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), ObjectType.Builder(StringDecoder.decode("")).build())
            .selections(LeaderboardEntryFieldsSelections.__root)
            .build(),
    )

    /**
     * One object field that contains __leaderboard.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), ObjectType.Builder(StringDecoder.decode("")).build())
            .selections(__leaderboard)
            .build(),
    )
}

object LeaderboardPlayerEntryQuery_ResponseAdapter {
    object Data : Adapter<LeaderboardPlayerEntryQuery.Data> {
        private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardPlayerEntryQuery.Data {
            var leaderboard: LeaderboardPlayerEntryQuery.Leaderboard? = null
            // Reads until selectName gives anything but 0; a missing field leaves leaderboard
            // null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() maps JSON null to null, and obj() reads the nested object's
                    // braces.
                    0 -> leaderboard = Leaderboard.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return LeaderboardPlayerEntryQuery.Data(
                leaderboard = leaderboard,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardPlayerEntryQuery.Data) {
            writer.name(StringDecoder.decode(""))
            Leaderboard.obj().nullable().toJson(writer, customScalarAdapters, value.leaderboard)
        }
    }

    object Leaderboard : Adapter<LeaderboardPlayerEntryQuery.Leaderboard> {
        private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardPlayerEntryQuery.Leaderboard {
            var currentPlayerEntry: LeaderboardEntryFields? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // The entry is parsed by the shared fragment adapter, with a JSON null giving
                    // a null entry.
                    0 -> currentPlayerEntry = LeaderboardEntryFields_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // No checkNotNull is needed here, since the single field is nullable.
            return LeaderboardPlayerEntryQuery.Leaderboard(
                currentPlayerEntry = currentPlayerEntry,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardPlayerEntryQuery.Leaderboard) {
            writer.name(StringDecoder.decode(""))
            // A null entry is written as JSON null.
            LeaderboardEntryFields_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.currentPlayerEntry)
        }
    }
}
