/*
 * Holds only the object's required type name, which cannot be null.
 */
package app.data

data class AndroidSdkConfig(
    val __typename: String,
)
