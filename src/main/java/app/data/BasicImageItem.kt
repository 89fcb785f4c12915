/*
 * Pairs a type-name string with a BasicImage and compares, hashes and prints instances by those
 * two values only. The static label fields used by toString are set by initStrings from the
 * companion initializer.
 */
package app.data

class BasicImageItem(val typename: String, val basicImage: BasicImage) {

    companion object {

        @JvmField
        var toStringSeparator: String = ""

        @JvmField
        var toStringPrefix: String = ""

        @JvmField
        var keyTypename: String = ""

        @JvmField
        var basicImageCheckMessage: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            // Passing true makes the body run twice, first through this call and then below, and
            // the second pass overwrites the same four fields.
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { toStringSeparator = it }
            StringDecoder.decrypt("").also { toStringPrefix = it }
            StringDecoder.decrypt("").also { keyTypename = it }
            StringDecoder.decrypt("").also { basicImageCheckMessage = it }
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicImageItem)
            return false
        if (typename != other.typename) {
            return false
        }
        // Both properties must match for equality, and these are the same two values hashCode
        // combines, so equal items always hash alike.
        if (basicImage != other.basicImage) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        // For example, a typename hash of 3 and a basicImage hash of 5 give 31 * 3 + 5 = 98.
        result = 31 * result + basicImage.hashCode()
        return result
    }

    override fun toString(): String {
        // Builds prefix, typename, separator and basicImage's toString, then closes with a
        // parenthesis.
        return StringBuilder(256).apply {
            append(toStringPrefix)
            append(typename)
            append(toStringSeparator)
            append(basicImage)
            append(')')
        }.toString()
    }
}
