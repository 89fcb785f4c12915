/*
 * Immutable pairing of a name with its FragmentData value.
 */
package app.graphql

import app.data.FragmentData

data class NameValuePair(
    val name: String,
    val value: FragmentData,
)
