/*
 * Pairs an optional first value with a required second one as Apollo fragment data, comparing,
 * hashing and printing both fields in order.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

data class ObjectPair
constructor(

    val first: Any?,

    val second: Any,

    ) : Fragment.Data {

    companion object {
        val toStringSeparator = StringDecoder4.decode("")
        val toStringPrefix = StringDecoder4.decode("")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjectPair ) return false


        if (this.first != other.first) return false
        if (this.second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        // The let only binds 31 as the multiplier. A null first adds 0, so the hash equals
        // second.hashCode(). With hashes 2 and 5 the result is 2 * 31 + 5 = 67.
        return 31.let { result->

            (first?.hashCode() ?: 0) * result + second.hashCode()
        }
    }

    override fun toString(): String {
        return StringBuilder(toStringPrefix)
        .append(first)
        .append(toStringSeparator)
            .append(second)
            .append(')')
            .toString()
    }
}
