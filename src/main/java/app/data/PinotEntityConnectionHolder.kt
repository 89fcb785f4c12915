/*
 * Pairs a __typename string with a required PageData connection and compares, hashes and prints
 * the two. Both fields are non-null, so equals and hashCode use them directly with no null
 * branches. The labels for toString are decoded once in the companion's initializer.
 */
package app.data

class PinotEntityConnectionHolder(
    val __typename: String,
    val pinotEntityConnection: PageData,
) {
    
    // Superclass Object implementation
    override fun toString(): String {
        // The output is the prefix, __typename, the connection label, the PageData's own toString
        // and a closing parenthesis.
        return StringBuilder(toStringStart).apply {
            append(__typename)
            append(pinotEntityConnectionLabel)
            append(pinotEntityConnection)
            append(')')
        }.toString()
    }
    
    // Superclass Object implementation
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PinotEntityConnectionHolder) {
            return false
        }
        // && stops at the first mismatch, so the PageData comparison runs only when the type names
        // agree.
        val isEqual = (__typename == other.__typename) && (pinotEntityConnection == other.pinotEntityConnection)
        return isEqual
    }
    
    // Superclass Object implementation
    override fun hashCode(): Int {
        // The result is the type name's hash times 31 plus the connection hash; a name hash of 5
        // and a connection hash of 2 give 157.
        var result = __typename.hashCode() * 31
        result = result + pinotEntityConnection.hashCode()
        return result
    }
    
    companion object {
        // Companion object initializer
        init {
            initStrings(false)
        }
        
        // Static string initializer
        @JvmStatic
        fun initStrings(checkEnabled: Boolean) {
            // With true it runs itself once with false and then assigns every label again.
            if (checkEnabled) {
                initStrings(false)
            }
            pinotEntityConnectionLabel = StringDecoder.decode("")
            toStringStart = StringDecoder.decode("")
            pinotEntityConnectionMessage = StringDecoder.decode("")
            typenameMessage = StringDecoder.decode("")
        }
        private lateinit var pinotEntityConnectionLabel: String
        private lateinit var toStringStart: String
        private lateinit var pinotEntityConnectionMessage: String
        private lateinit var typenameMessage: String
    }
}
