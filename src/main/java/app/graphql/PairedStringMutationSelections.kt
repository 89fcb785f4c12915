/*
 * Builds a static compiled selection tree: one nullable root object whose fields split by type
 * condition into two fragments. Nesting, nullability and lists are set through notNull() and
 * list() on each field's type.
 */
package app.graphql

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.EnumType
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull

/**
 * Built once, when the object is first accessed, so every reader shares the same list.
 */
object PairedStringMutationSelections {
    /**
     * The root first selects a non-null string. The first fragment goes through two non-null
     * objects to a non-null list of non-null objects, each wrapping a non-null object with one
     * nullable string, and beside that list it selects a non-null string. The second fragment
     * selects a non-null enum and a nullable object with one nullable string.
     */
    val root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
                        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull().list().notNull()).selections(listOf(
                            CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
                                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                            )).build(),
                        )).build(),
                        CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    )).build(),
                )).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), EnumType(FragmentOne.decode("")).notNull()).build(),
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                )).build(),
            )).build(),
        )).build(),
    )
}
