/*
 * Declares a mutation with no variables whose response is one nullable result object, plus the
 * adapters that convert that response between JSON and Kotlin.
 * PreferredLanguageData_ResponseAdapter reads the top-level key. It hands the nested object to
 * PreferredLanguageResult_ResponseAdapter through an obj(true) wrapper, which buffers it. The
 * result adapter needs that buffer: it reads the type name, then rewinds and reads the object
 * again for each fragment whose possible types include that name. CaptionAdapterSelections is the
 * compiled selection tree that rootField returns.
 */
package app.graphql

import app.adapters.IdOnlyAdapter
import app.input.SchemaObject43
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

class CaptionAdapter : Mutation<PreferredLanguageData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * Writes nothing, because the operation has no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<PreferredLanguageData> = PreferredLanguageData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(CaptionAdapterSelections.__root)
        .build()

    /**
     * With no variables, all instances describe the same operation, so any two instances of this
     * class are equal and share one hash.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

object CaptionAdapterSelections {
    /**
     * One object field that selects a non-null string and two inline fragments. The fragments
     * select a non-null and a nullable string, the same nullability as IdOnly.id and the
     * description that ErrorInfo_ResponseAdapter reads.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
        )).build(),
    )
}

data class PreferredLanguageData(
    val result: PreferredLanguageResult?,
) : Mutation.Data

object PreferredLanguageData_ResponseAdapter : Adapter<PreferredLanguageData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PreferredLanguageData {
        var result: PreferredLanguageResult? = null
        while (true) {
            // selectName returns 0 for the one listed key and anything else once no listed key
            // remains, which ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                // result stays null when the key is absent or its value is JSON null.
                0 -> result = PreferredLanguageResult_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PreferredLanguageData(
            result = result,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PreferredLanguageData) {
        // Only the key and value are written here; the braces come from the obj() wrapper that
        // adapter() puts around this adapter.
        writer.name(FragmentOne.decode(""))
        PreferredLanguageResult_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

object PreferredLanguageResult_ResponseAdapter : Adapter<PreferredLanguageResult> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PreferredLanguageResult {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // rewind goes back to the start of this object, and it works only on the buffered reader
        // that obj(true) sets up.
        reader.rewind()
        var success: IdOnly? = null
        // Fragment data is read only when this fragment's possibleTypes evaluate true for the type
        // name; otherwise success stays null.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            success = IdOnlyAdapter.fromJson(reader, customScalarAdapters)
        }

        // A second rewind lets the error fragment see the object from its first key, whatever the
        // success read consumed.
        reader.rewind()
        var error: ErrorInfo? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            error = ErrorInfo_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // A result object without the type-name key makes __typename!! throw NullPointerException
        // here.
        return PreferredLanguageResult(
            __typename = __typename!!,
            success = success,
            error = error,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PreferredLanguageResult) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Fragment fields go into the same object right after the type name; a null fragment
        // writes nothing.
        value.success?.let { IdOnlyAdapter.toJson(writer, customScalarAdapters, it) }
        value.error?.let { ErrorInfo_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

/**
 * Value that IdOnlyAdapter returns for the success fragment.
 */
data class IdOnly(
    val id: String,
)
