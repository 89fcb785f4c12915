/*
 * Carries an arbitrary non-null value with a cursor string. It implements Apollo's Fragment.Data
 * so it can stand as fragment data. Equality and hashing use both properties, and equality on
 * value defers to that object's own equals. The toString labels come from static fields filled by
 * initStrings.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class FragmentData(val value: Any, val cursor: String) : Fragment.Data {

    companion object {

        @JvmField
        var valueCheckMessage: String = ""

        @JvmField
        var toStringSeparator: String = ""

        @JvmField
        var cursorCheckMessage: String = ""

        @JvmField
        var toStringPrefix: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { valueCheckMessage = it }
            StringDecoder.decrypt("").also { toStringSeparator = it }
            StringDecoder.decrypt("").also { cursorCheckMessage = it }

            StringDecoder.decrypt("").also { toStringPrefix = it }
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentData)
            return false
        // The cursor is compared before value, and the first mismatch returns false.
        if (cursor != other.cursor) {
            return false
        }
        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = cursor.hashCode()
        // The cursor hash is taken first and value second, so cursor hash 2 and value hash 9 give
        // 31 * 2 + 9 = 71.
        result = 31 * result + value.hashCode()
        return result
    }

    /**
     * Prints the cursor before the value, even though the constructor takes value first.
     */
    override fun toString() = StringBuilder(256).apply {
        append(toStringPrefix)
        append(cursor)
        append(toStringSeparator)
        append(value)
        append(')')
    }.toString()
}
