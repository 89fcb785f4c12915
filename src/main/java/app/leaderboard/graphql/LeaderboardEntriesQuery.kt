/*
 * Defines the leaderboard entries query for the Apollo client: its variables, how they are
 * written, the shape of the expected response, and the adapters that read that response into typed
 * Data. serializeVariables hands the query to the variables adapter, adapter() returns the Data
 * response adapter, and rootField() exposes the compiled selection tree. The response adapters
 * nest the way the data classes do, from Data to Leaderboard to Entries to PageInfo, and each
 * entry node is read by LeaderboardEntryFields_ResponseAdapter. Nullable levels may be missing or
 * null; a missing required field throws.
 */
package app.leaderboard.graphql

import app.input.ObjectTypeHolder13
import app.leaderboard.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledBooleanType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/**
 * A page of the entries of the leaderboard [leaderboardName] in the [period]: the [first] entries
 * [after] a cursor (from the top without one), the [last] entries [before] a cursor, or, with
 * [aroundCurrentPlayer], the [first] entries around the current player's.
 */
data class LeaderboardEntriesQuery(
    val leaderboardName: String,
    val period: String,
    val first: Optional<Int?> = Optional.Absent,
    val after: Optional<String?> = Optional.Absent,
    val last: Optional<Int?> = Optional.Absent,
    val before: Optional<String?> = Optional.Absent,
    val aroundCurrentPlayer: Boolean = false,
) : Query<LeaderboardEntriesQuery.Data> {
    /**
     * Apollo reads id() as the operation id, document() as the query text and name() as the
     * operation name. Each one passes its literal through StringDecoder.decode unchanged.
     */
    override fun id(): String = StringDecoder.decode("")

    override fun document(): String = StringDecoder.decode("")

    override fun name(): String = StringDecoder.decode("")

    /**
     * Writes only the variables, delegating to the variables adapter, which leaves out every
     * Optional that is Absent.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        LeaderboardEntriesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the Data adapter so that it reads and writes the enclosing JSON object around
     * the fields.
     */
    override fun adapter(): Adapter<Data> = LeaderboardEntriesQuery_ResponseAdapter.Data.obj()

    /**
     * The root field is typed by ObjectTypeHolder13.type and carries the selections nested under
     * __root.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(StringDecoder.decode(""), ObjectTypeHolder13.type)
        .selections(LeaderboardEntriesQuerySelections.__root)
        .build()

    /**
     * This is the top of the response. leaderboard is null when the service returns none, which
     * fetchEntries and the info and entry requests treat as a validation failure.
     */
    data class Data(
        val leaderboard: Leaderboard?,
    ) : Query.Data

    /**
     * entries may be null even when the leaderboard itself is present.
     */
    data class Leaderboard(
        val entries: Entries?,
    )

    /**
     * nodes and pageInfo are both required; the Entries adapter throws if either is missing.
     */
    data class Entries(
        val nodes: List<LeaderboardEntryFields>,
        val pageInfo: PageInfo,
    )

    /**
     * Either cursor may be null, but both flags must be present when reading.
     */
    data class PageInfo(
        val startCursor: String?,
        val endCursor: String?,
        val hasNextPage: Boolean,
        val hasPreviousPage: Boolean,
    )
}

/**
 * Writes the query's variables as name/value pairs without opening an object itself. Reading
 * variables back is not supported.
 */
object LeaderboardEntriesQuery_VariablesAdapter : Adapter<LeaderboardEntriesQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardEntriesQuery {
        // Variables are only ever sent, so parsing them throws IllegalStateException.
        throw IllegalStateException(StringDecoder.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardEntriesQuery) {
        // leaderboardName and period are written on every request.
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.leaderboardName)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.period)
        // The is-check smart-casts first to Optional.Present, which is the type the present()
        // adapter accepts. Absent leaves the variable out, while Present(null) writes an explicit
        // null.
        if (value.first is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.first)
        }
        // after, last and before follow the same rule, so an AFTER request from
        // GetMoreEntriesCoroutine writes only first and after among the four.
        if (value.after is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.after)
        }
        if (value.last is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.last)
        }
        if (value.before is Optional.Present) {
            writer.name(StringDecoder.decode(""))
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.before)
        }
        // aroundCurrentPlayer is always written. For example, GetTopEntriesCoroutine with count 20
        // writes leaderboardName, period, first = 20 and aroundCurrentPlayer = false.
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.aroundCurrentPlayer)
    }
}

/**
 * This is the compiled selection tree of the response. It is declared innermost first because each
 * list refers to the one before it, and an object's properties initialize in order of declaration.
 */
object LeaderboardEntriesQuerySelections {
    /**
     * Declares two nullable string cursors, then two non-null booleans, matching the fields of
     * PageInfo.
     */
    val __pageInfo: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), CompiledStringType).build(),
        CompiledField.Builder(StringDecoder.decode(""), CompiledStringType).build(),
        CompiledField.Builder(StringDecoder.decode(""), CompiledBooleanType.notNull()).build(),
        CompiledField.Builder(StringDecoder.decode(""), CompiledBooleanType.notNull()).build(),
    )

    /**
     * Declares a non-null list of non-null entry objects selected by
     * LeaderboardEntryFieldsSelections.__root, then a non-null page-info object.
     */
    val __entries: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), ObjectType.Builder(StringDecoder.decode("")).build().notNull().list().notNull())
            .selections(LeaderboardEntryFieldsSelections.__root)
            .build(),
        CompiledField.Builder(StringDecoder.decode(""), ObjectType.Builder(StringDecoder.decode("")).build().notNull())
            .selections(__pageInfo)
            .build(),
    )

    /**
     * Declares one nullable field that selects __entries, matching the nullable
     * Leaderboard.entries.
     */
    val __leaderboard: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), ObjectType.Builder(StringDecoder.decode("")).build())
            .selections(__entries)
            .build(),
    )

    /**
     * Declares one nullable field that selects __leaderboard, matching the nullable
     * Data.leaderboard; rootField() attaches this list.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), ObjectType.Builder(StringDecoder.decode("")).build())
            .selections(__leaderboard)
            .build(),
    )
}

/**
 * Holds one response adapter per data class, each matching fields by their position in its
 * RESPONSE_NAMES.
 */
object LeaderboardEntriesQuery_ResponseAdapter {
    object Data : Adapter<LeaderboardEntriesQuery.Data> {
        private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardEntriesQuery.Data {
            var leaderboard: LeaderboardEntriesQuery.Leaderboard? = null
            // selectName returns the index of the next known field, skipping unknown ones, and
            // returns -1 at the end of the object, which breaks the loop. A field that never
            // appears leaves its local null.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // nullable() turns a JSON null into a null leaderboard instead of failing.
                    0 -> leaderboard = Leaderboard.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return LeaderboardEntriesQuery.Data(
                leaderboard = leaderboard,
            )
        }

        /**
         * Writes the single field under the same name it is read by, writing null when leaderboard
         * is null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardEntriesQuery.Data) {
            writer.name(StringDecoder.decode(""))
            Leaderboard.obj().nullable().toJson(writer, customScalarAdapters, value.leaderboard)
        }
    }

    object Leaderboard : Adapter<LeaderboardEntriesQuery.Leaderboard> {
        private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardEntriesQuery.Leaderboard {
            var entries: LeaderboardEntriesQuery.Entries? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // This uses the same loop as Data, so a missing or null entries field gives a
                    // Leaderboard whose entries are null.
                    0 -> entries = Entries.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            return LeaderboardEntriesQuery.Leaderboard(
                entries = entries,
            )
        }

        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardEntriesQuery.Leaderboard) {
            writer.name(StringDecoder.decode(""))
            Entries.obj().nullable().toJson(writer, customScalarAdapters, value.entries)
        }
    }

    object Entries : Adapter<LeaderboardEntriesQuery.Entries> {
        private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardEntriesQuery.Entries {
            var nodes: List<LeaderboardEntryFields>? = null
            var pageInfo: LeaderboardEntriesQuery.PageInfo? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // Each node is read by the shared entry adapter. Because list() is not wrapped
                    // in nullable(), a null list or a null element fails.
                    0 -> nodes = LeaderboardEntryFields_ResponseAdapter.obj().list().fromJson(reader, customScalarAdapters)
                    1 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // checkNotNull throws IllegalStateException when nodes or pageInfo never appeared, so
            // a partial Entries is never built.
            return LeaderboardEntriesQuery.Entries(
                nodes = checkNotNull(nodes) { StringDecoder.decode("") },
                pageInfo = checkNotNull(pageInfo) { StringDecoder.decode("") },
            )
        }

        /**
         * Writes nodes then pageInfo, in the order of RESPONSE_NAMES.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardEntriesQuery.Entries) {
            writer.name(StringDecoder.decode(""))
            LeaderboardEntryFields_ResponseAdapter.obj().list().toJson(writer, customScalarAdapters, value.nodes)
            writer.name(StringDecoder.decode(""))
            PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)
        }
    }

    object PageInfo : Adapter<LeaderboardEntriesQuery.PageInfo> {
        private val RESPONSE_NAMES: List<String> = listOf(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
        )

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardEntriesQuery.PageInfo {
            var startCursor: String? = null
            var endCursor: String? = null
            var hasNextPage: Boolean? = null
            var hasPreviousPage: Boolean? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> startCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> endCursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> hasNextPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    3 -> hasPreviousPage = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The cursors stay null when absent, but a missing hasNextPage or hasPreviousPage
            // throws IllegalStateException.
            return LeaderboardEntriesQuery.PageInfo(
                startCursor = startCursor,
                endCursor = endCursor,
                hasNextPage = checkNotNull(hasNextPage) { StringDecoder.decode("") },
                hasPreviousPage = checkNotNull(hasPreviousPage) { StringDecoder.decode("") },
            )
        }

        /**
         * Writes the four fields in the same order as RESPONSE_NAMES, with null cursors written as
         * null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardEntriesQuery.PageInfo) {
            writer.name(StringDecoder.decode(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.startCursor)
            writer.name(StringDecoder.decode(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.endCursor)
            writer.name(StringDecoder.decode(""))
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasNextPage)
            writer.name(StringDecoder.decode(""))
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hasPreviousPage)
        }
    }
}
