/*
 * Holds a type-name string together with a CardFragmentData value and gives the pair value
 * semantics. equals and hashCode both use exactly these two properties. toString prints them
 * between label strings kept in static fields. initStrings fills those fields when the companion
 * object is initialized.
 */
package app.data

class ActionItem(val typename: String, val anyAction: CardFragmentData) {

    companion object {

        @JvmField
        var toStringPrefix: String = ""

        @JvmField
        var anyActionCheckMessage: String = ""

        @JvmField
        var typenameCheckMessage: String = ""

        @JvmField
        var toStringSeparator: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            // With again set to true, the recursive call runs the body once and the lines below
            // then run it again, so each field is assigned twice. The inner call passes false, so
            // the recursion stops after one level.
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { toStringPrefix = it }
            StringDecoder.decrypt("").also { anyActionCheckMessage = it }
            StringDecoder.decrypt("").also { typenameCheckMessage = it }
            StringDecoder.decrypt("").also { toStringSeparator = it }
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionItem)
            return false
        if (typename != other.typename) {
            return false
        }
        if (anyAction != other.anyAction) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = typename.hashCode()
        // Standard 31-multiplier combination. For example, a typename hash of 65 and an anyAction
        // hash of 7 give 31 * 65 + 7 = 2022. Large values wrap silently on Int overflow.
        result = 31 * result + anyAction.hashCode()
        return result
    }

    override fun toString(): String {
        // 256 is only the starting capacity and the builder grows past it. The output is the
        // prefix, typename, separator, anyAction's own toString, then a closing parenthesis.
        return StringBuilder(256).apply {
            append(toStringPrefix)
            append(typename)
            append(toStringSeparator)
            append(anyAction)
            append(')')
        }.toString()
    }
}
