package app.depp.compose

/** Draws the parts of a page's sections that the lists of the page add on their own. */
interface ElementRenderer {
    companion object {
        val instance: ElementRenderer = DefaultElementRenderer
    }
}
