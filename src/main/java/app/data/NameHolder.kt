/*
 * Wraps an optional name with its own equals, hashCode and toString, and computes the toString
 * prefix once when the companion loads.
 */
package app.data

public data class NameHolder(
        public val `name`:  String?) {
    companion object {
        private var prefix: String = initPrefix()

        private fun initPrefix(reinit : Boolean = false): String {
            if (reinit) initPrefix()
            return StringDecoder.decode("")
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is NameHolder) {
            return false
        }

        if (this.`name` != other.`name`) {
            return false
        }

        return true
    }

    /**
     * Because name is nullable, this resolves to Kotlin's Any?.hashCode() extension, which gives 0
     * for a null name instead of throwing.
     */
    override fun hashCode(): Int {
        var result = `name`.hashCode()
        return result
    }

    /**
     * A null name is appended as the text "null".
     */
    override fun toString() = StringBuilder(prefix).append(`name`).append(')').toString()


}
