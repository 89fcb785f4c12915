/*
 * Wraps one nullable FeatureName so that wrappers compare and hash by that value alone. toString
 * appends it after a static prefix set by initStrings.
 */
package app.data

class HandleHolder(val handle: FeatureName?) {

    companion object {

        @JvmField
        var toStringPrefix: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { toStringPrefix = it }
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HandleHolder)
            return false
        if (handle != other.handle) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 and keeps that value when handle is null, matching equals, where two null
        // handles count as equal.
        var result = 0
        if (this.handle != null) {
            result = this.handle.hashCode()
        }
        return result
    }

    /**
     * A null handle prints as null inside the labelled text.
     */
    override fun toString() = StringBuilder(256).apply {
        append(toStringPrefix)
        append(handle)
        append(')')
    }.toString()
}
