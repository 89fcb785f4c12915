/*
 * Pairs an optional query value with a string key. Its text form is the prefix, the value, a
 * separator, the key and then ")".
 */
package app.input

import com.apollographql.apollo3.api.Optional

data class KeyedPairInput(val value: Optional<QueryInput2?>, val key: String) {
    override fun toString(): String {
        return buildString {
            append(prefix)
            append(value)
            append(keySeparator)
            append(key)
            append(')')
        }
    }

    /**
     * Both properties feed the hash, as they feed the generated equals, so equal instances hash
     * alike. For example, value hash 2 and key hash 5 give 67.
     */
    override fun hashCode(): Int {
        return value.hashCode() * 31 + key.hashCode()
    }

    companion object {
        private val prefix: String = StringCipher.decode("")
        private val keySeparator: String = StringCipher.decode("")
    }
}
