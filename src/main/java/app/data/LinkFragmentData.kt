/*
 * Pairs a required name with an optional AndroidSdkConfig as fragment data, compared and hashed on
 * both fields, with toString built from name, content and separator texts that the companion
 * object sets once on first initialization.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class LinkFragmentData(
        val name: String,
        val content: AndroidSdkConfig?
) : Fragment.Data {
    companion object {
        var toStringPrefix: String = ""
        var afterName: String = ""

        @JvmStatic
        fun initStrings(isObfuscated: Boolean) {
            if (isObfuscated) {
                initStrings(false)
            }

            // initialize strings
            toStringPrefix = StringDecoder.decode("")
            afterName = StringDecoder.decode("")
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkFragmentData) return false
        if (name != other.name) return false
        if (content != other.content) return false
        return true
    }

    /**
     * A null content adds 0, so the hash becomes 31 times the name's hash; a name hashing to 2
     * gives 62.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return toStringPrefix +
                name +
                (afterName) +
                content +
                (')')
    }
}
