/*
 * Holds four strings. Each is typed as Optional.Present, so an Absent value cannot be passed for
 * any of them.
 */
package app.input

import com.apollographql.apollo3.api.Optional

data class QuadOptionalInput(
    val first: Optional.Present<String>,
    val second: Optional.Present<String>,
    val third: Optional.Present<String>,
    val fourth: Optional.Present<String>
) {
    /**
     * Uses the polynomial ((a·31+b)·31+c)·31+d, so field order matters. For example, hashes 1, 0,
     * 0 and 0 give 29791, while 0, 0, 0 and 1 give 1.
     */
    override fun hashCode(): Int {
        return ((first.hashCode() * 31 + second.hashCode()) * 31 + third.hashCode()) * 31 + fourth.hashCode()
    }

    /**
     * Emits the fields first to fourth, each after its own decoded separator, and ends with ")".
     */
    override fun toString(): String {
        return buildString {
            append(prefix)
            append(first)
            append(secondSeparator)
            append(second)
            append(thirdSeparator)
            append(third)
            append(fourthSeparator)
            append(fourth)
            append(')')
        }
    }

    companion object {
        private val secondSeparator: String = StringCipher.decode("")
        private val fourthSeparator: String = StringCipher.decode("")
        private val thirdSeparator: String = StringCipher.decode("")
        private val prefix: String = StringCipher.decode("")
    }
}
