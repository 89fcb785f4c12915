/*
 * Holds one stat by name with its own value and an aggregated value, and gives it value equality,
 * a hash and a text form. The companion fills its text pieces through ShowData.decode the first
 * time it is used. toString places those pieces between the three fields, so the fields must be
 * set before any text is built.
 */
package app.data

import app.hash.HashMixer
import app.hash.StringUtil2

class AggregatedStat2(
    val statDefinitionName: String,
    val statValue: Int,
    val aggregatedStatValue: Int,
) {
    companion object {
        private var openingText: String = ""
        private var nonNullMessage: String = ""
        private var separatorText: String = ""
        private var closingText: String = ""

        init {
            initStrings(partTwo = false)
        }

        // Fills the companion's encoded string constants.
        @JvmStatic
        fun initStrings(partTwo: Boolean) {
            // With partTwo true, the false pass runs first and the same four fields are then
            // assigned a second time.
            if (partTwo) {
                initStrings(partTwo = false)
            }

            nonNullMessage =
                ShowData.decode("")
            openingText = ShowData.decode("")
            separatorText = ShowData.decode("")
            closingText = ShowData.decode("")
        }
    }

    override fun hashCode(): Int {
        // The name's hash is scaled by 31 before HashMixer.mixHash folds in statValue, and the Int
        // hash of aggregatedStatValue (the value itself) is added last, so all three fields that
        // equals compares feed the result.
        var result = statDefinitionName.hashCode() * 31
        result = HashMixer.mixHash(statValue, result, 31)
        return aggregatedStatValue.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AggregatedStat2) return false

        if (statDefinitionName != other.statDefinitionName) return false
        if (statValue != other.statValue) return false
        if (aggregatedStatValue != other.aggregatedStatValue) return false

        return true
    }

    override fun toString(): String {
        // The builder already holds everything up to separatorText. It goes to
        // StringUtil2.appendIntChar together with aggregatedStatValue and ')', and the result is
        // the text of what that call returns.
        return StringUtil2.appendIntChar(
            StringBuilder()
                .append(openingText)
                .append(statDefinitionName)
                .append(closingText).append(statValue)
                .append(separatorText),
            aggregatedStatValue,
            ')'
        ).toString()
    }
}
