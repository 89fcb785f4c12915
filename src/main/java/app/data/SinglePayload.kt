/*
 * Wraps one optional payload as Apollo fragment data. Equality and hashing come from the data
 * class, and toString prints the prefix, the payload and ')'.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

data class SinglePayload
    (
    val payload: PinotEntityConnectionHolder?,

) : Fragment.Data {

    companion object {
        val toStringPrefix = StringDecoder4.decode("")
    }


    override fun toString(): String =
        StringBuilder(
            toStringPrefix,
        ).append(payload)
            .append(')')
            .toString()
}
