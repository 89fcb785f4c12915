/*
 * Groups three optional nested inputs. Each one defaults to Absent, so callers set only what they
 * need.
 */
package app.input

import com.apollographql.apollo3.api.Optional

data class LimitInput(
    val label: Optional<OptionalLabelInput?> = Optional.Absent,
    val scope: Optional<SingleOptionalHolder?> = Optional.Absent,
    val pageMeta: Optional<CursorInput?> = Optional.Absent,
) {
    /**
     * Renders the parts in declaration order (label, scope, then pageMeta), each preceded by its
     * decoded separator and closed with ")".
     */
    override fun toString(): String {
        return buildString {
            append(prefix).append(label)
            append(scopeSeparator).append(scope)
            append(pageMetaSeparator).append(pageMeta).append(')')
        }
    }

    companion object {
        private val prefix: String = StringCipher.decode("")
        private val scopeSeparator: String = StringCipher.decode("")
        private val pageMetaSeparator: String = StringCipher.decode("")
    }
}
