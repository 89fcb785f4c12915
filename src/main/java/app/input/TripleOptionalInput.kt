package app.input

import com.apollographql.apollo3.api.Optional

data class TripleOptionalInput(
    val first: Optional.Present<String>,
    val second: Optional.Present<String>,
    val third: Optional.Present<String>
) {
    override fun hashCode(): Int {
        return (first.hashCode() * 31 + second.hashCode()) * 31 + third.hashCode()
    }

    override fun toString(): String {
        return buildString {
            append(prefix)
            append(first)
            append(secondSeparator)
            append(second)
            append(thirdSeparator)
            append(third)
            append(')')
        }
    }

    companion object {
        private val prefix: String = StringCipher.decode("")
        private val secondSeparator: String = StringCipher.decode("")
        private val thirdSeparator: String = StringCipher.decode("")
    }
}
