/*
 * Wraps one non-null string value.
 */
package app.data

data class StringValue(
    val value: String,
)
