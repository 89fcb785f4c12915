/*
 * Pairs a typename with a ProfileFragment and prints them through a prefix and separator that the
 * companion's init block sets with decodeString.
 */
package app.data

data class TypenameEntity(
    val typename: String,
    val pinotUIEntity: ProfileFragment
) {
    override fun toString(): String {
        // The ProfileFragment contributes its own toString between the separator and the closing
        // parenthesis.
        return toStringPrefix + typename + toStringSeparator + pinotUIEntity + ')'
    }

    companion object {
        init {
            initStrings(false)
        }

        lateinit var typenameCheckMessage: String
        lateinit var toStringPrefix: String
        lateinit var pinotUIEntityCheckMessage: String
        lateinit var toStringSeparator: String

        fun initStrings(reinit: Boolean) {
            // With reinit true, the false pass runs first, and then every string is assigned again
            // by the same calls.
            if (reinit) initStrings(false)

            typenameCheckMessage = decodeString(
                ""
            )
            toStringPrefix = decodeString(
                ""
            )
            pinotUIEntityCheckMessage = decodeString(
                ""
            )
            toStringSeparator = decodeString(
                ""
            )
        }
    }
}
