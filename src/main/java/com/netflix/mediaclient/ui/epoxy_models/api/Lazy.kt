/*
 * A read-only delegate that runs its initializer on the first read and caches the result. The
 * private EMPTY marker, not null, marks the unset state, so a null result is cached too.
 */
package com.netflix.mediaclient.ui.epoxy_models.api

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) :
    ReadOnlyProperty<T, V> {
    @Suppress("JoinDeclarationAndAssignment")
    private var value: Any?

    init {
        value = EMPTY
    }

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == EMPTY) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }

    private object EMPTY
}
