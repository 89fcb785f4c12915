/*
 * Defines an Apollo GraphQL query that takes two strings, one of them optional, and two request
 * inputs, and reads a three-level chain of nullable objects: a section, its item and the item's
 * extra part. The extra part is read twice from one buffered object: first for its type name,
 * then, after a rewind, by DetailsAdapter2 for its section type. Each adapter writes back the same
 * shape, and the compiled selections describe it to Apollo.
 */
package graphql

import adapters.OptionalInputAdapter
import app.data.DetailsAdapter2
import app.data.SectionType
import app.graphql.FragmentOne
import app.input.FiveFieldInput
import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

data class SectionQuery(
    val extraValue: String?,
    val labelValue: String,
    val heroProvider: FiveFieldInput,
    val boxArtProvider: FiveFieldInput,
) : Query<SectionQueryData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Writes only name/value pairs, so the writer must already have an object open.
        SectionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<SectionQueryData> = SectionQueryData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections(SectionQuerySelections.__root)
        .build()
}

object SectionQuery_VariablesAdapter : Adapter<SectionQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionQuery {
        // Variables are never read back; this always throws.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionQuery) {
        writer.name(FragmentOne.decode(""))
        // extraValue is written as JSON null when null, while labelValue goes through
        // StringAdapter, which takes only a non-null string.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.extraValue)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.labelValue)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.heroProvider)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.boxArtProvider)
    }
}

object SectionQuerySelections {
    /**
     * Three nested nullable object fields. The innermost has one required string and a fragment
     * with one type condition and no selections, matching the SectionExtra read below.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(emptyList()).build(),
                )).build(),
            )).build(),
        )).build(),
    )
}

/**
 * A null section means the field was JSON null or absent, and nothing below it was read.
 */
data class SectionQueryData(
    val section: SectionNode?,
) : Query.Data

object SectionQueryData_ResponseAdapter : Adapter<SectionQueryData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionQueryData {
        var section: SectionNode? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() returns null for a JSON null without calling the section adapter, so
                // a null section ends the read at this level.
                0 -> section = SectionNode_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SectionQueryData(
            section = section,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionQueryData) {
        writer.name(FragmentOne.decode(""))
        SectionNode_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.section)
    }
}

data class SectionNode(
    val item: SectionItem?,
)

/**
 * Each level follows one pattern: a name loop fills one nullable field, and then the constructor
 * runs.
 */
object SectionNode_ResponseAdapter : Adapter<SectionNode> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionNode {
        var item: SectionItem? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // As at the level above, a missing or null item leaves item null.
                0 -> item = SectionItem_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SectionNode(
            item = item,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionNode) {
        writer.name(FragmentOne.decode(""))
        SectionItem_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.item)
    }
}

data class SectionItem(
    val extra: SectionExtra?,
)

object SectionItem_ResponseAdapter : Adapter<SectionItem> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionItem {
        var extra: SectionExtra? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the extra object so that its adapter can rewind it.
                0 -> extra = SectionExtra_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SectionItem(
            extra = extra,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionItem) {
        writer.name(FragmentOne.decode(""))
        SectionExtra_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.extra)
    }
}

data class SectionExtra(
    val __typename: String,
    val sectionType: SectionType,
)

object SectionExtra_ResponseAdapter : Adapter<SectionExtra> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * The type name is required, while the section type comes from the second pass over the same
     * object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SectionExtra {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // After the loop has consumed the object, rewind() returns to its start so that
        // DetailsAdapter2 reads the same fields again for the section type.
        reader.rewind()
        val sectionType = DetailsAdapter2.fromJson(reader, customScalarAdapters)

        // !! throws NullPointerException when the object had no type name, even if DetailsAdapter2
        // succeeded.
        return SectionExtra(
            __typename = __typename!!,
            sectionType = sectionType,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SectionExtra) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Called without obj(), so this call opens no nested object for the section type.
        DetailsAdapter2.toJson(writer, customScalarAdapters, value.sectionType)
    }
}
