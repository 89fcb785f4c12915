/*
 * Defines the achievements list query for Apollo and its adapters. AchievementsListQuery carries
 * the optional language variable, which AchievementsListQuery_VariablesAdapter writes only when it
 * is present. AchievementsListQuerySelections lists the selected fields, and
 * AchievementsListQuery_ResponseAdapter reads the reply into Data and Achievement. The twelve
 * achievement fields appear in the same order in the selection, in the Achievement class and in
 * both directions of the adapter. The reader relies on that order to place each value.
 */
package app.achievements.sync

import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledBooleanType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.present

/** The game's achievements and where the current profile stands on each, in the [language]. */
data class AchievementsListQuery(
    val language: Optional<String?> = Optional.Absent,
) : Query<AchievementsListQuery.Data> {
    override fun id(): String = ReadReceiptSync.decodeString("")

    override fun document(): String = ReadReceiptSync.decodeString("")

    override fun name(): String = ReadReceiptSync.decodeString("")

    /**
     * Delegates to AchievementsListQuery_VariablesAdapter, which decides whether the language is
     * written at all.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        AchievementsListQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() makes the Data reader open and close the reply's JSON object around its fields.
     */
    override fun adapter(): Adapter<Data> = AchievementsListQuery_ResponseAdapter.Data.obj()

    /**
     * The root holds the achievements field from AchievementsListQuerySelections.__root, under the
     * type held by ObjectTypeHolder13.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(ReadReceiptSync.decodeString(""), ObjectTypeHolder13.type)
        .selections(AchievementsListQuerySelections.__root)
        .build()

    /**
     * Data requires the list, and the response adapter fails when the reply lacks it.
     */
    data class Data(
        val achievements: List<Achievement>,
    ) : Query.Data

    /**
     * One reply item: name, hidden, unlocked, read, progress and maxProgress are required, and the
     * rest may be null.
     */
    data class Achievement(
        val name: String,
        val title: String?,
        val description: String?,
        val lockedTitle: String?,
        val lockedImageUrl: String?,
        val imageUrl: String?,
        val hidden: Boolean,
        val unlocked: Boolean,
        val read: Boolean,
        val unlockedAt: String?,
        val progress: Int,
        val maxProgress: Int,
    )
}

object AchievementsListQuery_VariablesAdapter : Adapter<AchievementsListQuery> {
    /**
     * Variables are only ever written; reading them back throws IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementsListQuery {
        throw IllegalStateException(ReadReceiptSync.decodeString(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementsListQuery) {
        // Optional.Absent writes nothing, not even the name. Present writes the name and the
        // value, and Present(null) writes a JSON null.
        if (value.language is Optional.Present) {
            writer.name(ReadReceiptSync.decodeString(""))
            NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.language)
        }
    }
}

object AchievementsListQuerySelections {
    /**
     * Twelve fields in reply order: a non-null string, five nullable strings, three non-null
     * booleans, a nullable string and two non-null ints. These match the types declared in
     * Achievement.
     */
    val __achievements: List<CompiledSelection> = listOf(
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledStringType.notNull()).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledStringType).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledStringType).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledStringType).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledStringType).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledStringType).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledBooleanType.notNull()).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledBooleanType.notNull()).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledBooleanType.notNull()).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledStringType).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledIntType.notNull()).build(),
        CompiledField.Builder(ReadReceiptSync.decodeString(""), CompiledIntType.notNull()).build(),
    )

    /**
     * The single root field is a non-null list of non-null achievement objects, each selecting
     * __achievements.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(ReadReceiptSync.decodeString(""), ObjectType.Builder(ReadReceiptSync.decodeString("")).build().notNull().list().notNull())
            .selections(__achievements)
            .build(),
    )
}

object AchievementsListQuery_ResponseAdapter {
    object Data : Adapter<AchievementsListQuery.Data> {
        private val RESPONSE_NAMES: List<String> = listOf(ReadReceiptSync.decodeString(""))

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementsListQuery.Data {
            var achievements: List<AchievementsListQuery.Achievement>? = null
            // selectName returns the position of the next known field, and any other result ends
            // the loop.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // list() reads the JSON array, and obj() reads each element as an object
                    // through the Achievement adapter.
                    0 -> achievements = Achievement.obj().list().fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // checkNotNull throws IllegalStateException when the reply had no achievements field,
            // while an empty array still yields an empty list.
            return AchievementsListQuery.Data(
                achievements = checkNotNull(achievements) { ReadReceiptSync.decodeString("") },
            )
        }

        /**
         * Writes the achievements under their one field name as an array of objects.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementsListQuery.Data) {
            writer.name(ReadReceiptSync.decodeString(""))
            Achievement.obj().list().toJson(writer, customScalarAdapters, value.achievements)
        }
    }

    object Achievement : Adapter<AchievementsListQuery.Achievement> {
        /**
         * Twelve names, one for each Achievement field; the position of a name decides which when
         * branch handles it.
         */
        private val RESPONSE_NAMES: List<String> = List(12) { ReadReceiptSync.decodeString("") }

        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementsListQuery.Achievement {
            var name: String? = null
            var title: String? = null
            var description: String? = null
            var lockedTitle: String? = null
            var lockedImageUrl: String? = null
            var imageUrl: String? = null
            var hidden: Boolean? = null
            var unlocked: Boolean? = null
            var read: Boolean? = null
            var unlockedAt: String? = null
            var progress: Int? = null
            var maxProgress: Int? = null
            // Each branch reads one field with the adapter that matches its nullability, and a
            // field that never appears keeps its null start value.
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    // name uses the non-null StringAdapter, so a JSON null there fails as it is
                    // read rather than at checkNotNull.
                    0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                    1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    3 -> lockedTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    4 -> lockedImageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    5 -> imageUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    // hidden, unlocked and read use the non-null BooleanAdapter, so each must hold
                    // a real true or false.
                    6 -> hidden = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    7 -> unlocked = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    8 -> read = BooleanAdapter.fromJson(reader, customScalarAdapters)
                    9 -> unlockedAt = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                    10 -> progress = IntAdapter.fromJson(reader, customScalarAdapters)
                    11 -> maxProgress = IntAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }

            // Required fields go through checkNotNull, so a missing name, flag or count throws
            // IllegalStateException, while absent optional texts stay null. Example: an item
            // without maxProgress fails the read of the whole reply.
            return AchievementsListQuery.Achievement(
                name = checkNotNull(name) { ReadReceiptSync.decodeString("") },
                title = title,
                description = description,
                lockedTitle = lockedTitle,
                lockedImageUrl = lockedImageUrl,
                imageUrl = imageUrl,
                hidden = checkNotNull(hidden) { ReadReceiptSync.decodeString("") },
                unlocked = checkNotNull(unlocked) { ReadReceiptSync.decodeString("") },
                read = checkNotNull(read) { ReadReceiptSync.decodeString("") },
                unlockedAt = unlockedAt,
                progress = checkNotNull(progress) { ReadReceiptSync.decodeString("") },
                maxProgress = checkNotNull(maxProgress) { ReadReceiptSync.decodeString("") },
            )
        }

        /**
         * Writes all twelve fields in RESPONSE_NAMES order, writing the nullable ones as JSON null
         * when they are null.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementsListQuery.Achievement) {
            writer.name(ReadReceiptSync.decodeString(""))
            StringAdapter.toJson(writer, customScalarAdapters, value.name)
            writer.name(ReadReceiptSync.decodeString(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
            writer.name(ReadReceiptSync.decodeString(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
            writer.name(ReadReceiptSync.decodeString(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.lockedTitle)
            writer.name(ReadReceiptSync.decodeString(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.lockedImageUrl)
            writer.name(ReadReceiptSync.decodeString(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
            writer.name(ReadReceiptSync.decodeString(""))
            BooleanAdapter.toJson(writer, customScalarAdapters, value.hidden)
            writer.name(ReadReceiptSync.decodeString(""))
            BooleanAdapter.toJson(writer, customScalarAdapters, value.unlocked)
            writer.name(ReadReceiptSync.decodeString(""))
            BooleanAdapter.toJson(writer, customScalarAdapters, value.read)
            writer.name(ReadReceiptSync.decodeString(""))
            NullableStringAdapter.toJson(writer, customScalarAdapters, value.unlockedAt)
            writer.name(ReadReceiptSync.decodeString(""))
            IntAdapter.toJson(writer, customScalarAdapters, value.progress)
            writer.name(ReadReceiptSync.decodeString(""))
            IntAdapter.toJson(writer, customScalarAdapters, value.maxProgress)
        }
    }
}
