@file:JvmName("KotlinEpoxyHolderKt")

package com.netflix.mediaclient.ui.epoxy_models.api

import android.view.View
import androidx.annotation.IdRes
import kotlin.properties.ReadOnlyProperty

private val missingViewPrefix = ImageUrlModel.decodeString("")
private val missingViewMiddle = ImageUrlModel.decodeString("")
private val missingViewSuffix = ImageUrlModel.decodeString("")

private typealias ViewFinder = KotlinEpoxyHolder.(Int) -> View?

private val plainViewFinder: ViewFinder = { itemView.findViewById(it) }
private val optionalViewFinder: ViewFinder = { itemView.findViewById(it) ?: itemView }

private fun <V : View> lazyOptionalView(
    id: Int,
    finder: ViewFinder
): Lazy<KotlinEpoxyHolder, V?> {
    return Lazy { thisRef, _ ->
        finder(thisRef, id)?.let { it as V }
    }
}

private fun <V : View> lazyRequiredView(
    id: Int,
    finder: ViewFinder
): Lazy<KotlinEpoxyHolder, V> {
    return Lazy { thisRef, property ->
        finder(thisRef, id)?.let { it as V }
            ?: throw IllegalStateException("$missingViewPrefix$id$missingViewMiddle${property.name}$missingViewSuffix")
    }
}

private fun <V : View> lazyOptionalViews(
    ids: IntArray,
    finder: ViewFinder
): Lazy<KotlinEpoxyHolder, List<V>> {
    return Lazy { thisRef, _ ->
        ids.map { finder(thisRef, it) as V? }.filterNotNull()
    }
}

private fun <V : View> lazyRequiredViews(
    ids: IntArray,
    finder: ViewFinder
): Lazy<KotlinEpoxyHolder, List<V>> {
    return Lazy { thisRef, property ->
        ids.map {
            finder(thisRef, it)?.let { it as V }
                ?: throw IllegalStateException("$missingViewPrefix$it$missingViewMiddle${property.name}$missingViewSuffix")
        }
    }
}

/**
 * An optional view with the given [id], this will return null if the view could not be found.
 */
fun <V : View> KotlinEpoxyHolder.bindOptionalView(@IdRes id: Int): ReadOnlyProperty<KotlinEpoxyHolder, V?> {
    return lazyOptionalView(id, plainViewFinder)
}

/**
 * Optional views with the given [ids], this will exclude any missing views.
 */
fun <V : View> KotlinEpoxyHolder.bindOptionalViews(@IdRes vararg ids: Int): ReadOnlyProperty<KotlinEpoxyHolder, List<V>> {
    return lazyOptionalViews(ids, plainViewFinder)
}

/**
 * A required view with the given [id], this will throw an IllegalStateException if the view could not be found.
 *
 * @param orItemView Uses the root view as the fallback view if [id] could not be found
 */
fun <V : View> KotlinEpoxyHolder.bindRequiredView(
    @IdRes id: Int,
    orItemView: Boolean = false
): ReadOnlyProperty<KotlinEpoxyHolder, V> {
    return lazyRequiredView(id, if (orItemView) optionalViewFinder else plainViewFinder)
}

/**
 * Required views with the given [ids]. This will throw an IllegalStateException if any of the views could not be found.
 */
fun <V : View> KotlinEpoxyHolder.bindRequiredViews(@IdRes vararg ids: Int): ReadOnlyProperty<KotlinEpoxyHolder, List<V>> {
    return lazyRequiredViews(ids, plainViewFinder)
}
