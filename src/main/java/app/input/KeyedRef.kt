/*
 * Holds a name, a count and a label. It supplies its own hash and a text form that joins the three
 * with decoded separators.
 */
package app.input

data class KeyedRef(val name: String, val count: Int, val label: String) {
    /**
     * Works out to name·961 + count·31 + label, wrapping on Int overflow. For example, name hash
     * 1, count 2 and label hash 3 give n=31, c=1023 and a result of 1026.
     */
    override fun hashCode(): Int {
        val n = name.hashCode() * 31
        val c = (count.hashCode() + n) * 31
        return c + label.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append(prefix)
            append(name)
            append(countSeparator)
            append(count)
            append(labelSeparator)
            append(label)
            append(')')
        }
    }

    companion object {
        private val countSeparator: String = StringCipher.decode("")
        private val labelSeparator: String = StringCipher.decode("")
        private val prefix: String = StringCipher.decode("")
    }
}
