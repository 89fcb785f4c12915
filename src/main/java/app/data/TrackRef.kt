/*
 * Holds a type name and an optional PageData that defaults to null.
 */
package app.data

data class TrackRef(
    val __typename: String,
    val pinotEntityConnection: PageData? = null,
)
