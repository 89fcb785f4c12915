/*
 * Provides decode as a static function that returns its argument unchanged.
 */
package app.graphql

object EncodedStrings {
    @JvmStatic
    fun decode(s: String): String = s
}
