/*
 * Wraps one nullable OptionalStringPairRecord. Two wrappers are equal exactly when their artwork
 * values are equal, hashCode matches that rule, and toString gives a labelled form.
 */
package app.data

class ArtworkWrapper2(val artwork: OptionalStringPairRecord?) {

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
        if (other !is ArtworkWrapper2)
            return false
        if (artwork != other.artwork) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null artwork hashes to 0. Two wrappers that both hold null are equal and share hash 0,
        // which keeps hashCode consistent with equals.
        var result = if (artwork != null) {
            artwork.hashCode()
        } else {
            0
        }
        return result
    }

    override fun toString(): String {
        // A null artwork is appended as the text null; 1024 is only an initial capacity.
        return StringBuilder(1024).apply {
            append(toStringPrefix)
            append(artwork)
            append(')')
        }.toString()
    }
}
