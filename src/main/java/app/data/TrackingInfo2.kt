/*
 * Holds a typename, a request id and optional page tracking info. Equality covers all three
 * fields, the hash passes the request id through StringHasher, and toString is built from three
 * companion strings.
 */
package app.data

import app.hash.StringHasher

data class TrackingInfo2
    (
    val typename: String,
    val requestId: String,
    val pageTrackingInfo: GameIdentity?,

) {

    companion object {
        val toStringSeparatorTwo = StringDecoder4.decode("")
        val toStringPrefix = StringDecoder4.decode("")
        val toStringSeparator = StringDecoder4.decode("")
    }


    override fun hashCode(): Int {
        val result = typename.hashCode() * 31
        // The typename hash times 31 is passed to StringHasher along with the request id and 31.
        // The tracking info's hash, or 0 when it is null, is then added to that result.
        return StringHasher.hashString(requestId, result, 31) + (pageTrackingInfo?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackingInfo2 ) return false

        if (this.typename != other.typename) return false
if (this.requestId != other.requestId) return false
if (this.pageTrackingInfo != other.pageTrackingInfo) return false

        return true
    }

    override fun toString(): String =
        StringBuilder(
            toStringPrefix,
        ).append(typename)
            .append(toStringSeparator)
            .append(requestId)
            .append(toStringSeparatorTwo)
                .append(pageTrackingInfo)
            .append(')')
            .toString()
}
