package app.depp.compose

import app.ui.serverelement.ServerElementRenderer

/** The renderers of the kinds of elements of a server-driven page, each made on its first use. */
object StringDecoder {
    /** Draws pages. */
    val composedFragmentRenderer: Lazy<PageElementRenderer> = lazy { PageElementRenderer() }

    /** Draws sections. */
    val sectionTypeRenderer: Lazy<SectionElementRenderer> = lazy { SectionElementRenderer() }

    /** Draws the entities of sections. */
    val pinotUiEntityRenderer: Lazy<ServerElementRenderer> = lazy { ServerElementRenderer() }
}
