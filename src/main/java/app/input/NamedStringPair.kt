/*
 * Immutable pair of strings with value equality and a text form built from two constants produced
 * by StringDecoder.
 */
package app.input

class NamedStringPair(
    val first: String,
    val second: String
) {

    /**
     * Prints prefix, first, separator, second, then ')'; both constants are decoded once in the
     * companion.
     */
    override fun toString(): String = buildString {
        append(toStringPrefix)
        append(first)
        append(toStringSeparator)
        append(second)
        append(')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamedStringPair) return false
        if (first != other.first) return false
        if (second != other.second) return false
        return true
    }

    /**
     * Uses the 31-multiplier fold, so (a, b) and (b, a) usually hash differently.
     */
    override fun hashCode(): Int {
        var result = first.hashCode()
        result = 31 * result + second.hashCode()
        return result
    }

    companion object {
        val toStringPrefix = StringDecoder.decode("")

        val toStringSeparator = StringDecoder.decode("")
    }
}
