/*
 * Pairs a type-name string with a ProfileFragment held as pinotUIEntity. Two items are equal only
 * when both values match, and hashCode and toString use the same pair. The static label fields are
 * filled by initStrings when the companion object initializes.
 */
package app.data

class UIEntityItem(val typename: String, val pinotUIEntity: ProfileFragment) {

    companion object {

        @JvmField
        var toStringSeparator: String = ""

        @JvmField
        var pinotUIEntityCheckMessage: String = ""

        @JvmField
        var toStringPrefix: String = ""

        @JvmField
        var typenameCheckMessage: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            // A true argument makes the four assignments run twice, once inside the nested false
            // call and once below.
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { toStringSeparator = it }
            StringDecoder.decrypt("").also { toStringPrefix = it }
            StringDecoder.decrypt("")
                .also { typenameCheckMessage = it }
            StringDecoder.decrypt("")
                .also { pinotUIEntityCheckMessage = it }

        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UIEntityItem)
            return false
        if (typename != other.typename) {
            return false
        }
        if (pinotUIEntity != other.pinotUIEntity) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        // A typename hash of 9 and a pinotUIEntity hash of 4 give 31 * 9 + 4 = 283. Larger
        // products wrap around on Int overflow.
        result = 31 * result + pinotUIEntity.hashCode()
        return result
    }

    override fun toString(): String {
        // Order is prefix, typename, separator, the fragment's own toString, then a closing
        // parenthesis. 256 is only a starting capacity.
        return StringBuilder(256).apply {
            append(toStringPrefix)
            append(typename)
            append(toStringSeparator)
            append(pinotUIEntity)
            append(')')
        }.toString()
    }
}
