/*
 * Bundles an optional filter, sort and page for a query, each Absent unless given; toString prints
 * the three in that order, each after its own decoded label, and ends with a parenthesis.
 */
package input

import app.input.FilterInput3
import app.input.PageInput
import app.input.PresentValueWrapper
import app.input.StringCipher
import com.apollographql.apollo3.api.Optional

data class QueryInputC(
    val filter: Optional<FilterInput3?> = Optional.Absent,
    val sort: Optional<PresentValueWrapper?> = Optional.Absent,
    val page: Optional<PageInput?> = Optional.Absent,
) {
    override fun toString(): String {
        return buildString {
            append(prefix).append(filter)
            append(sortSeparator).append(sort)
            append(pageSeparator).append(page).append(')')
        }
    }

    /**
     * The labels are decoded once, when the companion is first used.
     */
    companion object {
        private val prefix: String = StringCipher.decode("")
        private val sortSeparator: String = StringCipher.decode("")
        private val pageSeparator: String = StringCipher.decode("")
    }
}
