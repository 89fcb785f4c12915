/*
 * Holds a type name paired with a BasicImage and gives it value semantics: equality and hash codes
 * come from both fields, and toString joins them between text pieces kept in the companion object,
 * which sets those pieces once when it is first initialized.
 */
package app.data


class BasicImageWrapper(
        val typename: String,
        val basicImage: BasicImage
) {
    companion object {
        var toStringPrefix: String = ""
        var afterTypename: String = ""

        @JvmStatic
        fun initStrings(isObfuscated: Boolean) {
            if (isObfuscated) {
                initStrings(false)
            }

            // initialize strings
            toStringPrefix = StringDecoder.decode("")
            afterTypename = StringDecoder.decode("")
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicImageWrapper) return false
        if (typename != other.typename) return false
        if (basicImage != other.basicImage) return false
        return true
    }

    /**
     * Combines the two hashes as 31 times the typename hash plus the image hash, so wrappers that
     * equals treats as equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + basicImage.hashCode()
        return result
    }

    override fun toString(): String {
        return toStringPrefix +
                typename +
                (afterTypename) +
                basicImage +
                (')')
    }
}
