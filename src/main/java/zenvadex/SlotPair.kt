/*
 * Value holder for two nullable Slot entries. Its equals, hashCode and toString compare, hash and
 * print both entries in order.
 */
package zenvadex

import com.netflix.nfgsdk.internal.zenvadex.db.Slot

class SlotPair(val first: Slot?, val second: Slot?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is SlotPair) {
            return false
        } else {
            // Compares with Slot.equals, and two null entries count as equal.
            if (this.first != other.first) {
                return false
            } else {
                return this.second == other.second
            }
        }
    }

    override fun hashCode(): Int {
        val firstHash = this.first?.hashCode() ?: 0
        val secondHash = this.second?.hashCode() ?: 0
        // For example, a null first and a second with hash 7 give 0 * 31 + 7 = 7. Overflow wraps
        // around as in plain Int arithmetic.
        return firstHash * 31 + secondHash
    }

    override fun toString(): String {
        val builder = StringBuilder(prefix)
        // A null slot is printed as the text "null".
        builder.append(this.first).append(separator).append(this.second).append(')')
        return builder.toString()
    }

    private companion object {
        val prefix: String = StringFog.decode("")
        val separator: String = StringFog.decode("")
    }
}
