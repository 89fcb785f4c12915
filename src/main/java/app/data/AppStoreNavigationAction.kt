/*
 * The type name is required, and packageName defaults to null when not given.
 */
package app.data

data class AppStoreNavigationAction(
    val __typename: String,
    val packageName: String? = null,
)
