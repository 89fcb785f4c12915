/*
 * Defines an Apollo GraphQL query for one game's details. It writes a game id and four request
 * inputs as variables and reads back a nullable list of games. Each game is read twice from one
 * buffered object: once for its two required strings and, after a rewind, once for its fragment.
 * The compiled selections describe the same shape to Apollo.
 */
package graphql

import adapters.OptionalInputAdapter
import app.data.ActionFragmentAdapter as OnGame_ResponseAdapter
import app.graphql.FragmentOne
import app.input.FiveFieldInput
import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.PinotGameDetailPageQuery

data class GameDetailQuery(
    val gameId: Int,
    val boxArtRequest: FiveFieldInput,
    val tileInfo: FiveFieldInput,
    val heroBarInfo: FiveFieldInput,
    val playablePlayerInfo: FiveFieldInput,
) : Query<GameDetailData> {
    /**
     * Each operation string here and in the adapters below comes from FragmentOne.decode instead
     * of a literal.
     */
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes only names and values, with no braces, so the writer must already have an object
        // open.
        GameDetailQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * Not buffered: the top-level object is read straight through, and only each game object is
     * buffered below.
     */
    override fun adapter(): Adapter<GameDetailData> = GameDetailData_ResponseAdapter.obj()

    /**
     * Apollo walks this field and its selections to learn the response shape, for example when it
     * stores results in its normalized cache.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections(GameDetailQuerySelections.__root)
        .build()
}

object GameDetailQuery_VariablesAdapter : Adapter<GameDetailQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameDetailQuery {
        // Variables are only ever written; reading them back always throws.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GameDetailQuery) {
        writer.name(FragmentOne.decode(""))
        // Each value follows its name: the game id as an int, and each request input as a nested
        // object through OptionalInputAdapter.obj().
        IntAdapter.toJson(writer, customScalarAdapters, value.gameId)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.boxArtRequest)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.tileInfo)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.heroBarInfo)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.playablePlayerInfo)
    }
}

object GameDetailQuerySelections {
    /**
     * One field holding a nullable list of non-null objects. Each object has two required strings
     * and a fragment with one type condition and no selections of its own.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull().list()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(emptyList()).build(),
        )).build(),
    )
}

/**
 * games is null both when the field holds JSON null and when it never appears.
 */
data class GameDetailData(
    val games: List<PinotGameDetailPageQuery.Game>?,
) : Query.Data

object GameDetailData_ResponseAdapter : Adapter<GameDetailData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameDetailData {
        var games: List<PinotGameDetailPageQuery.Game>? = null
        while (true) {
            // selectName gives the index of the matched name, and 0 is the only index here; any
            // other result ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each game object so that its adapter can rewind, and
                // nullable() turns a JSON null into a null list.
                0 -> games = PinotGameDetailPageQuery_Game_ResponseAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GameDetailData(
            games = games,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GameDetailData) {
        writer.name(FragmentOne.decode(""))
        PinotGameDetailPageQuery_Game_ResponseAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.games)
    }
}

object PinotGameDetailPageQuery_Game_ResponseAdapter : Adapter<PinotGameDetailPageQuery.Game> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    /**
     * A first pass reads the two strings; then rewind() returns to the start of the same buffered
     * object for the fragment adapter's own pass.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinotGameDetailPageQuery.Game {
        var __typename: String? = null
        var unifiedEntityId: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> unifiedEntityId = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        val onGame = OnGame_ResponseAdapter.fromJson(reader, customScalarAdapters)

        // !! throws NullPointerException when a required string was absent; for example, an object
        // holding only the first name leaves the second null.
        return PinotGameDetailPageQuery.Game(
            __typename = __typename!!,
            unifiedEntityId = unifiedEntityId!!,
            onGame = onGame,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinotGameDetailPageQuery.Game) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.unifiedEntityId)
        // Called without obj(), so this call opens no nested object for the fragment.
        OnGame_ResponseAdapter.toJson(writer, customScalarAdapters, value.onGame)
    }
}
