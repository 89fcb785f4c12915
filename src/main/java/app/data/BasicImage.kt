/*
 * Holds two strings, url and altText, each of which may be null.
 */
package app.data

data class BasicImage(
    val url: String?,
    val altText: String?,
)
