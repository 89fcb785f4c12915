/*
 * Holds an optional request plus two optional integer bounds. Each bound can be Absent,
 * Present(null) or Present with a number, and these compare as different values.
 */
package app.input

import com.apollographql.apollo3.api.Optional

data class TripleOptionalInput(
    val populationRequest: Optional<FilterInput2?>,
    val minimumOfK: Optional<Int?>,
    val minimumValue: Optional<Int?>
) {
    /**
     * Computed as (request·31 + minimumOfK)·31 + minimumValue. For example, hashes 1, 2 and 3 give
     * (31+2)·31+3 = 1026.
     */
    override fun hashCode(): Int {
        return (populationRequest.hashCode() * 31 + minimumOfK.hashCode()) * 31 + minimumValue.hashCode()
    }

    /**
     * Renders the request, then minimumOfK, then minimumValue, each after its own decoded
     * separator, and closes with ")".
     */
    override fun toString(): String {
        return buildString {
            append(prefix)
            append(populationRequest)
            append(secondSeparator)
            append(minimumOfK)
            append(thirdSeparator)
            append(minimumValue)
            append(')')
        }
    }

    companion object {
        private val prefix: String = StringCipher.decode("")
        private val secondSeparator: String = StringCipher.decode("")
        private val thirdSeparator: String = StringCipher.decode("")
    }
}
