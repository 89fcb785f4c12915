package app.hash

import app.data.ComposedFragmentData
import app.ui.ItemContent

/** A server-driven page, as the element that holds its sections. */
interface PageContentData : ItemContent {
    override val data: ComposedFragmentData
}
