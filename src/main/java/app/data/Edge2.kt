/*
 * Pairs a non-null cursor string with an optional CarouselSectionItem node. equals and hashCode
 * cover both values, and toString prints them between static labels. The labels are filled by
 * initStrings during companion initialization.
 */
package app.data

class Edge2(val cursor: String, val node: CarouselSectionItem?) {

    companion object {

        @JvmField
        var toStringPrefix: String = ""

        @JvmField
        var toStringSeparator: String = ""

        @JvmField
        var cursorCheckMessage: String = ""

        // Decodes the strings used by this class; runs once from the static initializer.
        @JvmStatic
        fun initStrings(again: Boolean) {
            // The nested call with false runs the three assignments once, so true leads to each
            // field being set twice.
            if (again) {
                initStrings(false)
            }
            StringDecoder.decrypt("").also { toStringPrefix = it }
            StringDecoder.decrypt("").also { toStringSeparator = it }
            StringDecoder.decrypt("").also { cursorCheckMessage = it }
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Edge2)
            return false
        if (cursor != other.cursor) {
            return false
        }
        if (node != other.node) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = cursor.hashCode()
        // The elvis operator turns a missing node into 0. For example, cursor hash 10 with no node
        // gives 31 * 10 = 310.
        result = 31 * result + (node?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Writes prefix, cursor, separator and node, in that order, with null nodes shown as null.
        return StringBuilder(256).apply {
            append(toStringPrefix)
            append(cursor)
            append(toStringSeparator)
            append(node)
            append(')')
        }.toString()
    }
}
