/*
 * Wraps a single visibility Boolean with value equality, a hash and a labelled string form whose
 * prefix is decoded when the class is initialized.
 */
package app.data

class HiddenFlag(
    val isHidden: Boolean,
) {
    
    // Superclass Object implementation
    override fun toString(): String {
        val sb = StringBuilder(toStringStart)
        sb.append(isHidden)
        sb.append(')')
        return sb.toString()
    }
    
    // Superclass Object implementation
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HiddenFlag) {
            return false
        }
        // Equality rests on the one Boolean alone.
        return isHidden == other.isHidden
    }
    
    // Superclass Object implementation
    override fun hashCode(): Int {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so only two hashes are
        // possible.
        return isHidden.hashCode()
    }
    
    companion object {
        // Companion object initializer
        init {
            initStrings(false)
        }
        
        // Static string initializer
        @JvmStatic
        fun initStrings(checkEnabled: Boolean) {
            if (checkEnabled) {
                initStrings(false)
            }
            toStringStart = StringDecoder.decode("")
        }
        private lateinit var toStringStart: String
    }
}
