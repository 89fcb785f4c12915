package common

/** What tells a section of a server-driven page apart: its request, its row on the page, its edge and its tracking id. */
interface HashableSection {
    val requestId: String?
    val row: Int
    val sectionEdgeId: String
    val trackingId: Int?
}
