/*
 * Pairs a name with an optional NameValuePair that may be null.
 */
package app.graphql



data class NameValue(
    val name: String,
    val pair: NameValuePair?,
)
