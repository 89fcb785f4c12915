/*
 * Defines a four-variable mutation whose reply holds one nullable PlaybackItem.
 * PlaybackItem_ResponseAdapter reads the typename, then rewinds. For each of three type conditions
 * the typename satisfies, it parses the same object again as PlaybackInfo, PlaybackFlags or
 * ErrorMessage, and leaves the others null. PlaybackInfo leads through PlaybackAuthor and
 * PlaybackBanner to PlaybackCursor, one nullable object per level. PlaybackFlags holds a
 * PlaybackFlagGroup, which rewinds again to parse a SlotPayload. Rewound objects are read through
 * obj(true), and each toJson writes the same shape back.
 */
package app.graphql

import app.input.SchemaObject43
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.CustomScalarType
import com.apollographql.apollo3.api.LongAdapter
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * As a data class, two mutations with the same four values are equal and hash alike; only
 * profileId may be null.
 */
data class PlaybackMutation(
    val accountId: String,
    val profileId: String?,
    val profileGuid: String,
    val checksum: Long,
) : Mutation<PlaybackData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * Delegates to PlaybackMutation_VariablesAdapter, which writes names and values only, so the
     * writer must already be inside an open object.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        PlaybackMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps PlaybackData_ResponseAdapter so the reply is read as one JSON object.
     */
    override fun adapter(): Adapter<PlaybackData> = PlaybackData_ResponseAdapter.obj()

    /**
     * Ties the root type from SchemaObject43 to the selection tree in
     * PlaybackMutationSelections.__root.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(PlaybackMutationSelections.__root)
        .build()
}

object PlaybackMutation_VariablesAdapter : Adapter<PlaybackMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackMutation {
        // Variables are only ever written; every call to this method throws IllegalStateException.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    /**
     * Writes the four variables in declaration order. accountId and profileGuid go through
     * StringAdapter, and profileId goes through NullableStringAdapter, so null becomes JSON null.
     * checksum is written through LongAdapter.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackMutation) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.accountId)
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileId)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.profileGuid)
        writer.name(FragmentOne.decode(""))
        LongAdapter.toJson(writer, customScalarAdapters, value.checksum)
    }
}

object PlaybackMutationSelections {
    /**
     * A nullable root object selecting a non-null string and three fragments. The first goes
     * through three nested nullable objects to a nullable string and a custom scalar, the same
     * depth as PlaybackInfo down to PlaybackCursor. The second selects a nullable object holding a
     * non-null string and a nested fragment. That nested fragment has a nullable string, a
     * nullable object with a non-null string, and a custom scalar. The third selects one nullable
     * string.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                            CompiledField.Builder(FragmentOne.decode(""), CustomScalarType(FragmentOne.decode(""), FragmentOne.decode(""))).build(),
                        )).build(),
                    )).build(),
                )).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                        CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                        )).build(),
                        CompiledField.Builder(FragmentOne.decode(""), CustomScalarType(FragmentOne.decode(""), FragmentOne.decode(""))).build(),
                    )).build(),
                )).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
        )).build(),
    )
}

data class PlaybackData(
    val item: PlaybackItem?,
) : Mutation.Data

object PlaybackData_ResponseAdapter : Adapter<PlaybackData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackData {
        var item: PlaybackItem? = null
        // Loops until selectName returns anything but 0; a missing field leaves item null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the object so PlaybackItem_ResponseAdapter can rewind and read
                // it up to three more times.
                0 -> item = PlaybackItem_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PlaybackData(
            item = item,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackData) {
        writer.name(FragmentOne.decode(""))
        // A null item is written as JSON null; otherwise the buffered object adapter writes its
        // fields.
        PlaybackItem_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.item)
    }
}

data class PlaybackItem(
    val typeName: String,
    val info: PlaybackInfo?,
    val flags: PlaybackFlags?,
    val conditional: ErrorMessage?,
)

object PlaybackItem_ResponseAdapter : Adapter<PlaybackItem> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackItem {
        var typeName: String? = null
        // First pass captures only the typename, which decides below which fragments get parsed.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Each fragment read must start at the object's beginning, so a rewind comes before every
        // one of the three reads. This works only on the buffered reader from obj(true).
        reader.rewind()
        var info: PlaybackInfo? = null
        // evaluate is true when typeName is among the fragment's possible types; otherwise info
        // stays null. For example, a typename that matches only the second condition gives null
        // info, non-null flags and null conditional.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            info = PlaybackInfo_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var flags: PlaybackFlags? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            flags = PlaybackFlags_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // The third check is independent of the first two, so more than one fragment can be filled
        // for the same object.
        reader.rewind()
        var conditional: ErrorMessage? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            conditional = ErrorMessage_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // The !! on typeName throws NullPointerException if the typename field was missing.
        return PlaybackItem(
            typeName = typeName!!,
            info = info,
            flags = flags,
            conditional = conditional,
        )
    }

    /**
     * Writes the typename, then the fields of each non-null fragment into the same object. A null
     * fragment writes nothing, so the output carries only what was parsed.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackItem) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        value.info?.let { PlaybackInfo_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.flags?.let { PlaybackFlags_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.conditional?.let { ErrorMessage_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class PlaybackInfo(
    val author: PlaybackAuthor?,
)

object PlaybackInfo_ResponseAdapter : Adapter<PlaybackInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Single-field pattern shared by PlaybackInfo, PlaybackAuthor and PlaybackBanner: the field
     * stays null if absent or JSON null, and obj() reads it as a nested object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackInfo {
        var author: PlaybackAuthor? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> author = PlaybackAuthor_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PlaybackInfo(
            author = author,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackInfo) {
        writer.name(FragmentOne.decode(""))
        PlaybackAuthor_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.author)
    }
}

data class PlaybackAuthor(
    val banner: PlaybackBanner?,
)

object PlaybackAuthor_ResponseAdapter : Adapter<PlaybackAuthor> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackAuthor {
        var banner: PlaybackBanner? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A null banner stops the chain here, so PlaybackCursor is never read.
                0 -> banner = PlaybackBanner_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PlaybackAuthor(
            banner = banner,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackAuthor) {
        writer.name(FragmentOne.decode(""))
        PlaybackBanner_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.banner)
    }
}

data class PlaybackBanner(
    val fragment: PlaybackCursor?,
)

object PlaybackBanner_ResponseAdapter : Adapter<PlaybackBanner> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackBanner {
        var fragment: PlaybackCursor? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A JSON null leaves fragment null; otherwise the nested object goes to
                // PlaybackCursor_ResponseAdapter.
                0 -> fragment = PlaybackCursor_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PlaybackBanner(
            fragment = fragment,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackBanner) {
        writer.name(FragmentOne.decode(""))
        PlaybackCursor_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.fragment)
    }
}

/**
 * cursor may be null, and value holds whatever JSON value arrived, without a fixed type.
 */
data class PlaybackCursor(
    val cursor: String?,
    val value: Any?,
)

object PlaybackCursor_ResponseAdapter : Adapter<PlaybackCursor> {
    /**
     * Two names, matched to indices 0 and 1 by selectName in the loop below.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackCursor {
        var cursor: String? = null
        var value: Any? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter returns the value untyped, such as a map, list, string,
                // number, boolean or null, matching the custom scalar in the selections.
                1 -> value = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PlaybackCursor(
            cursor = cursor,
            value = value,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackCursor) {
        writer.name(FragmentOne.decode(""))
        // Both fields are always written, as JSON null when a value is null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)
        writer.name(FragmentOne.decode(""))
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}

data class PlaybackFlags(
    val flagGroup: PlaybackFlagGroup?,
)

object PlaybackFlags_ResponseAdapter : Adapter<PlaybackFlags> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackFlags {
        var flagGroup: PlaybackFlagGroup? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the group object because PlaybackFlagGroup_ResponseAdapter
                // rewinds inside it.
                0 -> flagGroup = PlaybackFlagGroup_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PlaybackFlags(
            flagGroup = flagGroup,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackFlags) {
        writer.name(FragmentOne.decode(""))
        PlaybackFlagGroup_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.flagGroup)
    }
}

/**
 * Both properties are non-null, and payload is parsed from the same JSON object as __typename.
 */
data class PlaybackFlagGroup(
    val __typename: String,
    val payload: SlotPayload,
)

object PlaybackFlagGroup_ResponseAdapter : Adapter<PlaybackFlagGroup> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackFlagGroup {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Returns to the object's start so SlotPayload_ResponseAdapter reads all fields again;
        // this relies on the buffering from obj(true) in PlaybackFlags_ResponseAdapter.
        reader.rewind()
        val payload = SlotPayload_ResponseAdapter.fromJson(reader, customScalarAdapters)

        // The !! on __typename throws NullPointerException if that field was missing.
        return PlaybackFlagGroup(
            __typename = __typename!!,
            payload = payload,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackFlagGroup) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Payload fields follow __typename inside the same object rather than under a separate
        // name.
        SlotPayload_ResponseAdapter.toJson(writer, customScalarAdapters, value.payload)
    }
}
