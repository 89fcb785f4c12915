/*
 * Holds a typename paired with a Media value and prints both through label strings that the
 * companion's init block sets with decodeString on first use, so toString never reads an unset
 * lateinit label.
 */
package app.data

data class AchievementStatusNode(
    val typename: String,
    val achievementStatus: Media
) {
    override fun toString(): String {
        // The text is the prefix, the typename, the separator, the Media value's own toString,
        // then a closing parenthesis.
        return toStringPrefix + typename + toStringSeparator + achievementStatus + ')'
    }

    companion object {
        init {
            initStrings(false)
        }

        lateinit var typenameCheckMessage: String
        lateinit var achievementStatusCheckMessage: String
        lateinit var toStringPrefix: String
        lateinit var toStringSeparator: String

        fun initStrings(reinit: Boolean) {
            if (reinit) initStrings(false)

            achievementStatusCheckMessage = decodeString(
                ""
            )
            toStringSeparator = decodeString(
                ""
            )
            toStringPrefix = decodeString(
                ""
            )
            typenameCheckMessage = decodeString(
                ""
            )
        }
    }
}
