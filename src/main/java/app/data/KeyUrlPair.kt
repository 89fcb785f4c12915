/*
 * Holds an optional key and url together, with value equality and hashing over both fields and a
 * text form built from the companion's prefix and separator.
 */
package app.data

import app.text.StringDecoder

data class KeyUrlPair
    (
    val key: String?,
    val url: String?,

) {

    companion object {
        val toStringSeparator = StringDecoder4.decode("")
        val toStringPrefix = StringDecoder4.decode("")
    }


    override fun toString(): String =
        StringDecoder.appendChars(
            StringBuilder(toStringPrefix)
                .append(key)
                .append(toStringSeparator),
            url,
            ')',
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyUrlPair ) return false

        if (this.key != other.key) return false
if (this.url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so KeyUrlPair(null, null) hashes to 0 and KeyUrlPair(null, u)
        // hashes to u.hashCode().
        return (key?.hashCode() ?: 0) * 31 + (url?.hashCode() ?: 0)
    }
}
