package app.ui

import com.apollographql.apollo3.api.Fragment

/** Finds the renderer of an element by the kind of its data. */
interface ElementRendererResolver {
    /** The renderer of [element], or null when no renderer draws its kind of data. */
    fun <T : Fragment.Data, U : ItemContent> resolveRenderer(element: ItemContent): LazyScopeOwner<U>?
}
