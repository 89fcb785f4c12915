package common

/**
 * A section whose items come a page at a time: [endCursor] is where its next page starts, [sectionId]
 * the section that the next page is asked for, [sectionIndex] its place among the page's sections.
 */
interface LazyLoadType : HashableSection {
    val endCursor: String?

    val sectionId: String
        get() = sectionEdgeId

    val sectionIndex: Int
        get() = row
}
