package app.input

import com.apollographql.apollo3.api.Optional

data class PageInput(val first: Optional.Present<Int>, val second: Optional.Present<Int>) {
    override fun hashCode(): Int {
        return second.hashCode() + first.hashCode() * 31
    }

    override fun toString(): String {
        return buildString {
            append(prefix)
            append(first)
            append(secondSeparator)
            append(second)
            append(')')
        }
    }

    companion object {
        private val secondSeparator: String = StringCipher.decode("")
        private val prefix: String = StringCipher.decode("")
    }
}
