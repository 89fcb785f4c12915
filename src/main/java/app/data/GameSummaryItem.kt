/*
 * Pairs a type-name string with a GameSummary and makes two instances equal only when both values
 * match. hashCode and toString follow the same two values. initStrings fills the static labels
 * when the companion object initializes.
 */
package app.data

class GameSummaryItem(val typename: String, val gameSummary: GameSummary) {

    companion object {

        @JvmField
        var toStringPrefix: String = ""

        @JvmField
        var typenameCheckMessage: String = ""

        @JvmField
        var toStringSeparator: String = ""

        @JvmField
        var gameSummaryCheckMessage: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            // true causes a second full round of assignments after the nested false call has
            // already set all four fields.
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { toStringPrefix = it }
            StringDecoder.decrypt("").also { typenameCheckMessage = it }
            StringDecoder.decrypt("").also { toStringSeparator = it }
            StringDecoder.decrypt("").also { gameSummaryCheckMessage = it }
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameSummaryItem)
            return false
        if (typename != other.typename) {
            return false
        }
        if (gameSummary != other.gameSummary) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        // A typename hash of 6 and a gameSummary hash of 1 give 31 * 6 + 1 = 187. Overflow wraps
        // without error.
        result = 31 * result + gameSummary.hashCode()
        return result
    }

    /**
     * Output order is prefix, typename, separator, gameSummary, closing parenthesis.
     */
    override fun toString() = StringBuilder(256).apply {
        append(toStringPrefix)
        append(typename)
        append(toStringSeparator)
        append(gameSummary)
        append(')')
    }.toString()
}
