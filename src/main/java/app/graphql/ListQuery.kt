/*
 * Describes a GraphQL query with no variables whose response is a nullable list of PairItem, read
 * through PairAdapter. The root selection tree comes from ListFieldSelections rather than from a
 * local object. Since the query has no fields, equality and hashing depend only on its class.
 */
package app.graphql

import app.adapters.PairAdapter
import app.input.ObjectTypeHolder13
import app.selections.ListFieldSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class ListQuery : Query<ListData> {
    /**
     * Each operation string is decoded on every call.
     */
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * There are no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<ListData> = ListData_ResponseAdapter.obj()

    /**
     * At runtime the cast checks only that the value is a List. Element types are not verified, so
     * an element that is not a CompiledSelection would fail only where it is later used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections((ListFieldSelections.selections as List<CompiledSelection>))
        .build()

    /**
     * Every ListQuery equals every other ListQuery, and hashing the class keeps equal instances on
     * the same hash code.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

data class ListData(
    val items: List<PairItem>?,
) : Query.Data

object ListData_ResponseAdapter : Adapter<ListData> {
    /**
     * Index 0 of this list maps to items.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ListData {
        var items: List<PairItem>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list().nullable() lets the whole list be null but requires each element to be a
                // non-null object read by PairAdapter.
                0 -> items = PairAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ListData(
            items = items,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ListData) {
        writer.name(FragmentOne.decode(""))
        // Written with the same chain as it is read, so a null list is written as JSON null.
        PairAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}

/**
 * Both fields are non-null, so every PairItem has text and a detail with an id.
 */
data class PairItem(
    val text: String,
    val detail: PairDetail,
)

data class PairDetail(
    val id: String,
)
