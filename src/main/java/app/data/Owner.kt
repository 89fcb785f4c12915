/*
 * Holds only the type name that OwnerRefAdapter reads and writes.
 */
package app.data

data class Owner(
    val __typename: String,
)
