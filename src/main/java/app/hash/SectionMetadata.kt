package app.hash

/** What an entity knows of its section: the section's id and name, its place on the page, and how many items it holds. */
interface SectionMetadata {
    val id: String
    val name: String?
    val position: Int
    val limit: Int
}
