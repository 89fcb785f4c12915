/*
 * Holds eight Optional filter fields as public read-only values and gives the class value
 * semantics. equals, hashCode and toString all walk the same fields in the same order, from ids
 * through sortOrder. The labels that toString places between fields come from the companion.
 */
package app.input

import app.text.ToStringHelper
import com.apollographql.apollo3.api.Optional

class FilterInput(
    @JvmField val ids: Optional<*>,
    @JvmField val status: Optional<*>,
    @JvmField val createdAfter: Optional<*>,
    @JvmField val createdBefore: Optional<*>,
    @JvmField val tags: Optional<*>,
    @JvmField val limit: Optional<*>,
    @JvmField val offset: Optional<*>,
    @JvmField val sortOrder: Optional<*>
) {
    /**
     * These are decoded once at class load and shared by every instance. labelG is declared out of
     * order here, but toString still appends B through H in sequence.
     */
    companion object {
        private val labelG: String = StringDecoder.decode("")
        private val labelC: String = StringDecoder.decode("")
        private val labelH: String = StringDecoder.decode("")
        private val toStringPrefix: String = StringDecoder.decode("")
        private val labelE: String = StringDecoder.decode("")
        private val labelB: String = StringDecoder.decode("")
        private val labelD: String = StringDecoder.decode("")
        private val labelF: String = StringDecoder.decode("")
    }

    /**
     * Starts from ids times 31, folds the six middle fields through HashHelper.accumulate, then
     * adds sortOrder without scaling. Keep its field list matching equals so that equal objects
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = this.ids.hashCode() * 31
        result = HashHelper.accumulate(this.status, result, 31)
        result = HashHelper.accumulate(this.createdAfter, result, 31)
        result = HashHelper.accumulate(this.createdBefore, result, 31)
        result = HashHelper.accumulate(this.tags, result, 31)
        result = HashHelper.accumulate(this.limit, result, 31)
        result = HashHelper.accumulate(this.offset, result, 31)
        return this.sortOrder.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        // The identity check skips all field comparisons when both references are the same
        // instance.
        if (this === other) {
            return true
        } else if (other !is FilterInput) {
            return false
        } else {
            // Stops at the first unequal Optional.
            return this.ids == other.ids &&
                   this.status == other.status &&
                   this.createdAfter == other.createdAfter &&
                   this.createdBefore == other.createdBefore &&
                   this.tags == other.tags &&
                   this.limit == other.limit &&
                   this.offset == other.offset &&
                   this.sortOrder == other.sortOrder
        }
    }

    override fun toString(): String {
        val builder = StringBuilder(toStringPrefix)
        // The prefix comes first, then each label goes between two fields. ToStringHelper adds
        // sortOrder and the closing parenthesis.
        builder.append(this.ids).append(labelB).append(this.status).append(labelC).append(this.createdAfter)
            .append(labelD).append(this.createdBefore).append(labelE).append(this.tags).append(labelF)
            .append(this.limit).append(labelG).append(this.offset).append(labelH)
        return ToStringHelper.appendAndBuild(builder, this.sortOrder, ')')
    }
}
