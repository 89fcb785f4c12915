/*
 * Writes a PagedQuery's variables as JSON and holds the compiled selection tree for that query's
 * root field.
 */
package app.graphql

import adapters.OffsetInputAdapter
import adapters.OptionalInputAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.obj

object PagedQueryVariablesAdapter {
    /**
     * Emits four name/value pairs in a fixed order: pageSize, firstFilter, secondFilter,
     * sortOrder. It opens no object itself, so the writer must already be inside one.
     */
    fun serialize(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PagedQuery) {
        writer.name(FragmentOne.decode(""))
        // A null pageSize is written as JSON null through NullableIntAdapter.
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.pageSize)
        writer.name(FragmentOne.decode(""))
        // Both filters go through OptionalInputAdapter wrapped by obj(), so each is written as a
        // nested JSON object.
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.firstFilter)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.secondFilter)
        writer.name(FragmentOne.decode(""))
        OffsetInputAdapter.obj().toJson(writer, customScalarAdapters, value.sortOrder)
    }
}

object PagedQuerySelections {
    /**
     * One nullable object selecting a non-null string and a nested nullable object. That nested
     * object selects a non-null string plus a fragment with one type condition and no subfields.
     */
    val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(emptyList()).build(),
            )).build(),
        )).build(),
    )
}
