/*
 * Wraps a single type-name string so that holders are equal, and hash alike, exactly when their
 * strings match. toString labels the string with a static prefix set by initStrings.
 */
package app.data

class TypenameHolder(val typename: String) {

    companion object {

        @JvmField
        var typenameCheckMessage: String = ""

        @JvmField
        var toStringPrefix: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { typenameCheckMessage = it }

            StringDecoder.decrypt("").also { toStringPrefix = it }
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypenameHolder)
            return false
        if (typename != other.typename) {
            return false
        }
        return true
    }

    /**
     * Reuses the string's hash directly. For example, typename "A" hashes to 65, consistent with
     * equals comparing only typename.
     */
    override fun hashCode() = typename.hashCode()

    /**
     * Produces prefix, typename and a closing parenthesis.
     */
    override fun toString() = StringBuilder(256).apply {
        append(toStringPrefix)
        append(typename)
        append(')')
    }.toString()
}
