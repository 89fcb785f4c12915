/*
 * Wraps a single non-null string, compared by value.
 */
package app.data

data class ProfileGate(
    val a: String,
)
