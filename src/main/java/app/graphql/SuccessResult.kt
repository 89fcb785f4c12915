/*
 * Wraps one nullable success flag, giving three states (true, false and null), each distinct under
 * equals.
 */
package app.graphql

class SuccessResult(
    val success: Boolean?
) {

    override fun hashCode(): Int {
        // A null flag hashes to 0, while true and false use Boolean.hashCode.
        var result = success?.hashCode() ?: 0
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SuccessResult) {
            return false
        }
        if (success != other.success) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return StringBuilder(toStringPrefix).append(success).append(')').toString()
    }

    companion object {
        lateinit var toStringPrefix: String

        init {
            initStrings(false)
        }

        /**
         * Only toStringPrefix is set here, and toString reads it.
         */
        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            toStringPrefix = EncodedStrings.decode("")
        }
    }
}
