/*
 * Defines a query with one string variable whose response, ItemRating, holds a nullable ItemInfo
 * made of a type name and a StatSection. ItemRating_ResponseAdapter wraps ItemInfo_ResponseAdapter
 * in a buffered, nullable wrapper so that adapter can read the type name, rewind, and hand the
 * same object to StatSection_ResponseAdapter. AchievementStatus2Selections describes the response
 * as a field tree with one type-conditioned fragment. AggregatedStat2_ResponseAdapter reads and
 * writes a three-field record of a name and two required integers.
 */
package app.graphql

import app.data.AggregatedStat2
import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * Equality and hash of the query come from statName through the data class.
 */
data class AchievementStatus2(
    val statName: String,
) : Query<ItemRating> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        AchievementStatus2_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * Unbuffered obj() suffices at the top; buffering is requested for the nested item, whose
     * adapter rewinds.
     */
    override fun adapter(): Adapter<ItemRating> = ItemRating_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections(AchievementStatus2Selections.__root)
        .build()
}

object AchievementStatus2_VariablesAdapter : Adapter<AchievementStatus2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AchievementStatus2 {
        // Variables are only ever serialized; reading them back throws.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AchievementStatus2) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.statName)
    }
}

object AchievementStatus2Selections {
    /**
     * The root field selects a non-null string plus a fragment with one type condition; inside it,
     * a nested object field selects one non-null string and two non-null integers, the same shape
     * AggregatedStat2_ResponseAdapter reads.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    CompiledField.Builder(FragmentOne.decode(""), CompiledIntType.notNull()).build(),
                    CompiledField.Builder(FragmentOne.decode(""), CompiledIntType.notNull()).build(),
                )).build(),
            )).build(),
        )).build(),
    )
}

data class ItemRating(
    private val itemInfo: ItemInfo?,
) : Query.Data {
    fun itemInfo(): ItemInfo? = itemInfo
}

object ItemRating_ResponseAdapter : Adapter<ItemRating> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Loops until selectName returns -1; a missing or null item field leaves itemInfo null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemRating {
        var itemInfo: ItemInfo? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the object so ItemInfo_ResponseAdapter can call rewind();
                // nullable() maps a JSON null to null.
                0 -> itemInfo = ItemInfo_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ItemRating(
            itemInfo = itemInfo,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemRating) {
        writer.name(FragmentOne.decode(""))
        ItemInfo_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.itemInfo())
    }
}

data class ItemInfo(
    private val typeName: String,
    private val statSection: StatSection,
) {
    fun typeName(): String = typeName
    fun statSection(): StatSection = statSection
}

object ItemInfo_ResponseAdapter : Adapter<ItemInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Reads the type name, then rewinds to the object's start and passes the whole object to
     * StatSection_ResponseAdapter, which picks out its own fields; without the rewind that adapter
     * would start where this loop stopped.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemInfo {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        // No possible-types check guards this read, so statSection is always built and never null.
        val statSection = StatSection_ResponseAdapter.fromJson(reader, customScalarAdapters)

        return ItemInfo(
            typeName = typeName!!,
            statSection = statSection,
        )
    }

    /**
     * Writes the type name and then StatSection's fields into the same object, without a separate
     * field name.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemInfo) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName())
        StatSection_ResponseAdapter.toJson(writer, customScalarAdapters, value.statSection())
    }
}

object AggregatedStat2_ResponseAdapter : Adapter<AggregatedStat2> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""))

    /**
     * All three fields are required; a missing one makes the matching !! throw a
     * NullPointerException, and IntAdapter expects a JSON number for both integers.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AggregatedStat2 {
        var statDefinitionName: String? = null
        var statValue: Int? = null
        var aggregatedStatValue: Int? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> statDefinitionName = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> statValue = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> aggregatedStatValue = IntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AggregatedStat2(
            statDefinitionName = statDefinitionName!!,
            statValue = statValue!!,
            aggregatedStatValue = aggregatedStatValue!!,
        )
    }

    /**
     * Emits the three fields in RESPONSE_NAMES order, each after its decoded name.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AggregatedStat2) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.statDefinitionName)
        writer.name(FragmentOne.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.statValue)
        writer.name(FragmentOne.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.aggregatedStatValue)
    }
}
