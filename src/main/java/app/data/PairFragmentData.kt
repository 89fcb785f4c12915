/*
 * Carries two optional parts, a StringWithPayloadData and a PayloadRecord, as Apollo fragment
 * data. Equality requires both parts to match, with null equal only to null. hashCode and toString
 * follow the same two parts, and the toString labels come from initStrings.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class PairFragmentData(
    val first: StringWithPayloadData?,
    val second: PayloadRecord?
) : Fragment.Data {

    companion object {

        @JvmField
        var toStringPrefix: String = ""

        @JvmField
        var toStringSeparator: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { toStringPrefix = it }
            StringDecoder.decrypt("").also { toStringSeparator = it }
        }

        init {
            initStrings(false)
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairFragmentData)
            return false
        if (first != other.first) {
            return false
        }
        if (second != other.second) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null first part counts as 0.
        var result = if (first != null) {
            first.hashCode()
        } else {
            0
        }
        // A null second part also adds 0. With first hash 5 and second null, the result is 31 * 5
        // = 155. If both parts are null, the hash is 0.
        result = 31 * result + if (second != null) {
            second.hashCode()
        } else {
            0
        }
        return result
    }

    override fun toString(): String {
        // Prints first and second between the prefix and separator, showing null for absent parts.
        return StringBuilder(256).apply {
            append(toStringPrefix)
            append(first)
            append(toStringSeparator)
            append(second)
            append(')')
        }.toString()
    }
}
