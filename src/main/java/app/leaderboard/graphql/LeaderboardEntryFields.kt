/*
 * Describes one leaderboard entry as the leaderboard queries select it: position, rank, score, and
 * a nested player with an id and an optional gamer handle. The selection lists declare that shape,
 * and the response adapter reads it field by field into LeaderboardEntryFields. toRow in the
 * leaderboard package then copies the result into a row. The entries query reuses both the
 * selections and the adapter for each node of its list.
 */
package app.leaderboard.graphql

import app.leaderboard.StringDecoder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.obj

/** An entry of a leaderboard as the leaderboard queries select it. */
data class LeaderboardEntryFields(
    val position: Int,
    val rank: Int,
    val score: Long,
    val player: Player,
) {
    /**
     * playerId is required and gamerHandle may be null; the Player adapter enforces this when
     * reading.
     */
    data class Player(
        val playerId: String,
        val gamerHandle: String?,
    )
}

/**
 * __player comes before __root because __root refers to it, and the object's properties initialize
 * in declaration order.
 */
object LeaderboardEntryFieldsSelections {
    /**
     * Declares a required string, then an optional string, matching playerId and gamerHandle.
     */
    val __player: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), CompiledStringType.notNull()).build(),
        CompiledField.Builder(StringDecoder.decode(""), CompiledStringType).build(),
    )

    /**
     * Declares three required scalar fields, then a required player object; nothing at this level
     * is nullable.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(StringDecoder.decode(""), CompiledIntType.notNull()).build(),
        CompiledField.Builder(StringDecoder.decode(""), CompiledIntType.notNull()).build(),
        CompiledField.Builder(StringDecoder.decode(""), CompiledIntType.notNull()).build(),
        CompiledField.Builder(StringDecoder.decode(""), ObjectType.Builder(StringDecoder.decode("")).build().notNull())
            .selections(__player)
            .build(),
    )
}

/**
 * Reads one entry object, taking its fields in any order and matching each by its position in
 * RESPONSE_NAMES.
 */
object LeaderboardEntryFields_ResponseAdapter : Adapter<LeaderboardEntryFields> {
    private val RESPONSE_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardEntryFields {
        var position: Int? = null
        var rank: Int? = null
        var score: Long? = null
        var player: LeaderboardEntryFields.Player? = null
        // The loop ends when selectName returns -1 at the close of the object. Unknown fields are
        // skipped, and fields never seen stay null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> position = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> rank = IntAdapter.fromJson(reader, customScalarAdapters)
                // score is read with LongAdapter, so a value such as 3,000,000,000, which exceeds
                // the Int range, still fits.
                2 -> score = LongAdapter.fromJson(reader, customScalarAdapters)
                3 -> player = Player.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // If any of the four fields is missing, this throws IllegalStateException, which also
        // fails the surrounding list being read.
        return LeaderboardEntryFields(
            position = checkNotNull(position) { StringDecoder.decode("") },
            rank = checkNotNull(rank) { StringDecoder.decode("") },
            score = checkNotNull(score) { StringDecoder.decode("") },
            player = checkNotNull(player) { StringDecoder.decode("") },
        )
    }

    /**
     * Writes the four fields in the order they are read, nesting the player object through obj().
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardEntryFields) {
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.position)
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.rank)
        writer.name(StringDecoder.decode(""))
        LongAdapter.toJson(writer, customScalarAdapters, value.score)
        writer.name(StringDecoder.decode(""))
        Player.obj().toJson(writer, customScalarAdapters, value.player)
    }

    /**
     * Reads the nested player object; obj() around it consumes the object's opening and closing.
     */
    object Player : Adapter<LeaderboardEntryFields.Player> {
        private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardEntryFields.Player {
            var playerId: String? = null
            var gamerHandle: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> playerId = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> gamerHandle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Only playerId is checked. gamerHandle stays null when it is missing or null in the
            // response.
            return LeaderboardEntryFields.Player(
                playerId = checkNotNull(playerId) { StringDecoder.decode("") },
                gamerHandle = gamerHandle,
            )
        }

        /**
         * Writes playerId, then gamerHandle, writing null when there is no handle.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaderboardEntryFields.Player) {
            writer.name(StringDecoder.decode(""))
            StringAdapter.toJson(writer, customScalarAdapters, value.playerId)
            writer.name(StringDecoder.decode(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.gamerHandle)
        }
    }
}
