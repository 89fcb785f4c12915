/*
 * Describes one Apollo GraphQL query with two string variables and turns its JSON answer into an
 * optional leaderboard with a name, an entry count and two optional dates. Apollo writes the
 * variables through LeaderboardInfoQuery_VariablesAdapter and reads the reply through the Data
 * adapter, which hands the nested object to the Leaderboard adapter. The lists in
 * LeaderboardInfoQuerySelections mirror those adapters. The root selection holds one object field,
 * and its sub-selection lists four fields in the same order as the Leaderboard adapter's
 * RESPONSE_NAMES.
 */
package app.leaderboard.graphql

import app.input.ObjectTypeHolder13
import app.leaderboard.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** The name, size and period dates of the leaderboard [leaderboardName] in the [period]. */
data class LeaderboardInfoQuery(
    val leaderboardName: String,
    val period: String,
) : Query<LeaderboardInfoQuery.Data> {
    /**
     * The operation id, document text and operation name all come from StringDecoder rather than
     * literals.
     */
    override fun id(): String = StringDecoder.decode("")

    override fun document(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The variables are written as two name/value pairs, and the adapter cannot read them
        // back.
        LeaderboardInfoQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the Data adapter so that the enclosing JSON object is opened and closed around
     * its fromJson and toJson.
     */
    override fun adapter(): Adapter<Data> = LeaderboardInfoQuery_ResponseAdapter.Data.obj()

    /**
     * Pairs the root type held by ObjectTypeHolder13 with the __root selection tree, which
     * describes the same fields the response adapters read.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(StringDecoder.decode(""), ObjectTypeHolder13.type)
        .selections(LeaderboardInfoQuerySelections.__root)
        .build()

    /**
     * leaderboard is null when the answer's field is JSON null or absent.
     */
    data class Data(
        val leaderboard: Leaderboard?,
    ) : Query.Data

    /**
     * The adapter enforces non-null name and entryCount; the two dates stay unparsed strings and
     * may be null.
     */
    data class Leaderboard(
        val name: String,
        val entryCount: Int,
        val startDate: String?,
        val nextStartDate: String?,
    )
}

object LeaderboardInfoQuery_VariablesAdapter : Adapter<LeaderboardInfoQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardInfoQuery {
        // Variables are only ever written, so reading them back fails at once.
        throw IllegalStateException(StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardInfoQuery) {
        // Each writer.name call must come directly before the value written under that name.
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.period)
    }
}

object LeaderboardInfoQuerySelections {
    /**
     * Four leaf fields: a non-null string, a non-null int, then two nullable strings, matching the
     * types the Leaderboard adapter reads at indexes 0 to 3.
     */
    val __leaderboard: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), CompiledStringType.notNull()).build(),
        CompiledField.Builder(StringDecoder.decode(""), CompiledIntType.notNull()).build(),
        CompiledField.Builder(StringDecoder.decode(""), CompiledStringType).build(),
        CompiledField.Builder(StringDecoder.decode(""), CompiledStringType).build(),
    )

    /**
     * One object field whose children are the __leaderboard list.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), ObjectType.Builder(StringDecoder.decode("")).build())
            .selections(__leaderboard)
            .build(),
    )
}

object LeaderboardInfoQuery_ResponseAdapter {
    object Data : Adapter<LeaderboardInfoQuery.Data> {
        /**
         * A single name, so selectName can only give index 0 for a known field.
         */
        private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardInfoQuery.Data {
            var leaderboard: LeaderboardInfoQuery.Leaderboard? = null
            while (true) {
                // Any result other than 0 ends the loop, so the object is read until selectName
                // reports nothing more to match.
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() turns a JSON null into a null leaderboard, and obj() opens and
                    // closes the nested object.
                    0 -> leaderboard = Leaderboard.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // If the name never appeared, leaderboard keeps its initial null.
            return LeaderboardInfoQuery.Data(
                leaderboard = leaderboard,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardInfoQuery.Data) {
            writer.name(StringDecoder.decode(""))
            // A null leaderboard is written as JSON null through the nullable wrapper.
            Leaderboard.obj().nullable().toJson(writer, customScalarAdapters, value.leaderboard)
        }
    }

    object Leaderboard : Adapter<LeaderboardInfoQuery.Leaderboard> {
        /**
         * Indexes 0 to 3 of this list select the four branches of the when in fromJson, so its
         * order must match those branches.
         */
        private val RESPONSE_NAMES: List<String> = listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardInfoQuery.Leaderboard {
            // Locals start null so that fields missing from the answer can be told apart after the
            // loop.
            var name: String? = null
            var entryCount: Int? = null
            var startDate: String? = null
            var nextStartDate: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> entryCount = IntAdapter.fromJson(reader, customScalarAdapters)
                    2 -> startDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> nextStartDate = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // checkNotNull throws IllegalStateException when name or entryCount never appeared. An
            // object holding only name and the two dates fails on entryCount, while missing dates
            // simply stay null.
            return LeaderboardInfoQuery.Leaderboard(
                name = checkNotNull(name) { StringDecoder.decode("") },
                entryCount = checkNotNull(entryCount) { StringDecoder.decode("") },
                startDate = startDate,
                nextStartDate = nextStartDate,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardInfoQuery.Leaderboard) {
            // Writes the four fields in the same order as RESPONSE_NAMES.
            writer.name(StringDecoder.decode(""))
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name(StringDecoder.decode(""))
            IntAdapter.toJson(writer, customScalarAdapters, value.entryCount)
            writer.name(StringDecoder.decode(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.startDate)
            writer.name(StringDecoder.decode(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.nextStartDate)
        }
    }
}
