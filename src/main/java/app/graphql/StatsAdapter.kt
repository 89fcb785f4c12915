/*
 * Defines a GraphQL query whose variables are a category id, an optional screen id, a size and two
 * image requests, and whose reply holds one nullable section. serializeVariables writes the five
 * variables through StatsAdapter_VariablesAdapter. The reply flows from
 * StatsAdapterData_ResponseAdapter into CarouselSectionData_ResponseAdapter. That adapter reads
 * the type name, rewinds, and reads PinotCarouselSectionFragment only when the type name matches.
 * StatsAdapterSelections gives the compiled form of the selection for rootField().
 */
package app.graphql

import adapters.OptionalInputAdapter
import app.data.PinotCarouselSectionFragment
import app.data.PinotCarouselSectionFragmentAdapter
import app.input.FiveFieldInput
import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Only sectionScreenId may be null; size is a plain Int, and both image requests are required
 * FiveFieldInput values.
 */
data class StatsAdapter(
    val categoryId: String,
    val sectionScreenId: String?,
    val size: Int,
    val boxartRequest: FiveFieldInput,
    val posterRequest: FiveFieldInput,
) : Query<StatsAdapterData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        StatsAdapter_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<StatsAdapterData> = StatsAdapterData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections(StatsAdapterSelections.__root)
        .build()
}

object StatsAdapter_VariablesAdapter : Adapter<StatsAdapter> {
    /**
     * Variables are only written for sending, so fromJson always throws IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatsAdapter {
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatsAdapter) {
        // Five name/value pairs are written in a fixed order; sectionScreenId goes through
        // NullableStringAdapter, so a null is written as JSON null.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.categoryId)
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.sectionScreenId)
        writer.name(FragmentOne.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.size)
        writer.name(FragmentOne.decode(""))
        // obj() wraps OptionalInputAdapter so that each image request is written as its own nested
        // JSON object.
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.boxartRequest)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.posterRequest)
    }
}

object StatsAdapterSelections {
    /**
     * A root object field with a non-null type-name string and one inline fragment whose selection
     * list is empty.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(emptyList()).build(),
        )).build(),
    )
}

/**
 * section is null when the response field is absent or JSON null.
 */
data class StatsAdapterData(
    val section: CarouselSectionData?,
) : Query.Data

object StatsAdapterData_ResponseAdapter : Adapter<StatsAdapterData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatsAdapterData {
        var section: CarouselSectionData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the section object, which CarouselSectionData_ResponseAdapter
                // needs because it calls rewind() to read the same object a second time.
                0 -> section = CarouselSectionData_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return StatsAdapterData(
            section = section,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatsAdapterData) {
        writer.name(FragmentOne.decode(""))
        // Uses the same buffered, nullable wrapper as reading, so a null section is written as
        // JSON null.
        CarouselSectionData_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.section)
    }
}

object CarouselSectionData_ResponseAdapter : Adapter<CarouselSectionData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Makes two passes over one object: the first keeps only the type name, and the second, after
     * rewind(), lets the fragment adapter read its own fields from the start.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CarouselSectionData {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without this rewind the fragment adapter would begin where the type-name pass stopped
        // instead of at the object's first field.
        reader.rewind()
        var pinotCarouselSectionFragment: PinotCarouselSectionFragment? = null
        // The fragment is read only when the type name is among the fragment's possible types;
        // otherwise pinotCarouselSectionFragment stays null.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            pinotCarouselSectionFragment = PinotCarouselSectionFragmentAdapter.fromJson(reader, customScalarAdapters)
        }

        return CarouselSectionData(
            __typename = __typename!!,
            pinotCarouselSectionFragment = pinotCarouselSectionFragment,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CarouselSectionData) {
        // The type name is written first, and the fragment's fields, when present, follow in the
        // same object; a null fragment adds nothing.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        value.pinotCarouselSectionFragment?.let { PinotCarouselSectionFragmentAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
