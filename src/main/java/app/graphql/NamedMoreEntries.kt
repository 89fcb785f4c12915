/*
 * Couples a name with an optional Strings value called moreEntries. It compares and hashes by
 * both, and prints them between companion strings decoded at class load.
 */
package app.graphql

class NamedMoreEntries(
    val name: String,
    val moreEntries: Strings?
) {

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (moreEntries?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is NamedMoreEntries) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (moreEntries != other.moreEntries) {
            return false
        }
        return true
    }

    /**
     * The output is the prefix, name, separator and moreEntries, then ')'; a null moreEntries
     * appears as null.
     */
    override fun toString(): String = toStringPrefix + name + toStringSeparator + moreEntries + ')'

    companion object {
        lateinit var toStringSeparator: String
        lateinit var toStringPrefix: String
        lateinit var nameParamName: String

        init {
            initStrings(false)
        }

        /**
         * The assignment order differs from the declaration order, which has no effect because
         * each field is set independently.
         */
        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            toStringPrefix = EncodedStrings.decode("")
            nameParamName = EncodedStrings.decode("")
            toStringSeparator = EncodedStrings.decode("")
        }
    }
}
