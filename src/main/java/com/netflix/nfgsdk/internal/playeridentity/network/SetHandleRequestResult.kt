/*
 * Holds the outcome of setting a player handle: a status, the handle when one comes back, and an
 * optional alert. Equality and hash cover all three fields, and a null only matches a null. The
 * text form interleaves the three values with a prefix and two separators. The companion's init
 * decodes these once, when the companion is first used. decode works as in the availability
 * result's companion but keeps its own keyCache.
 */
package com.netflix.nfgsdk.internal.playeridentity.network

import app.graphql.PlayerHandle
import app.session.HandleStatus
import com.netflix.nfgsdk.internal.graphql.data.fragment.AlertFields

/**
 * Holder of the result of the request, as its callers reach it.
 */
class SetHandleRequest {
    class Result(
        val status: HandleStatus,
        val handle: PlayerHandle?,
        val alert: AlertFields?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false

            if (status != other.status) return false
            if (handle != other.handle) return false
            if (alert != other.alert) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status.hashCode()
            // For status hash s, handle hash h and a null alert, the result is (31*s + h)*31 + 0.
            result = 31 * result + (handle?.hashCode() ?: 0)
            result = 31 * result + (alert?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // An absent handle or alert appears as "null" in the text.
            return "$prefix$status$handleSeparator$handle$separator$alert)"
        }

        companion object {
            @JvmField
            var keyCache: CharArray? = null
            private lateinit var prefix: String
            private lateinit var handleSeparator: String
            private lateinit var separator: String

            init {
                initStrings(false)
            }

            // Decodes a stored string by XOR with a lazily built table.
            @JvmStatic
            fun decode(s: String): String {
                var key = 3
                var table = keyCache
                // The first call fills 32767 entries and later calls reuse them; character i is
                // XORed with entry i, so longer input cannot be decoded.
                if (table == null) {
                    table = CharArray(32767)
                    keyCache = table
                    for (index in 0 until 32767) {
                        key = (key + (key xor index) + 120) % 63
                        table[index] = key.toChar()
                    }
                }
                val chars = CharArray(s.length)
                val input = s.toCharArray()
                for (index in s.indices) {
                    chars[index] = (input[index].code xor table[index].code).toChar()
                }
                return String(chars)
            }

            @JvmStatic
            fun initStrings(reinit: Boolean) {
                // With reinit true the three fields are assigned once by the nested call and then
                // again below.
                if (reinit) {
                    initStrings(false)
                }
                separator = decode("")
                handleSeparator = decode("")
                prefix = decode("")
            }
        }
    }
}
