/*
 * Holds the three strings from a successful profile response and gives them value semantics:
 * equals and hashCode both use all three fields, and toString joins them with label strings kept
 * in the companion object. initStrings fills those labels when the companion is first initialized,
 * so toString uses whatever they held then or after a later initStrings call.
 */
package account2

/**
 * Profile ids and access token taken from a successful profile response.
 */
class ProfileInfo(
    val gamerProfileId: String,
    val accessToken: String,
    val playerId: String,
) {
    /**
     * Combines the same three fields that equals compares, with a multiplier of 31, so equal
     * instances always hash equally; changing the field order changes the hash.
     */
    override fun hashCode(): Int {
        val i = gamerProfileId.hashCode()
        val i_0 = (i * 31) + accessToken.hashCode()
        val i_1 = (i_0 * 31) + playerId.hashCode()
        return i_1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ProfileInfo) {
            return false
        }

        val w_ = other

        // Each check returns false at the first field that differs, so later fields are compared
        // only when earlier ones match.
        gamerProfileId == w_.gamerProfileId || return false
        accessToken == w_.accessToken || return false
        playerId == w_.playerId || return false

        return true
    }

    override fun toString(): String {
        // The output order is the open label, gamerProfileId, the separator label, accessToken,
        // the close label, playerId, and then a closing brace.
        val sb =
            StringBuilder(
                profileOpenLabel,
            ).append(
                gamerProfileId,
            ).append(
                profileSepLabel,
            ).append(
                accessToken,
            ).append(
                profileCloseLabel,
            ).append(
                playerId,
            ).append(
                '}',
            )

        return sb.toString()
    }

    companion object {
        var accessTokenLabel = ""
        var profileIdLabel = ""
        var profileCloseLabel = ""
        var profileSepLabel = ""
        var profileOpenLabel = ""
        var playerIdLabel = ""

        init {
            initStrings(false)
        }

        /**
         * When z is true the method first calls itself with false, so every label is assigned
         * twice; when z is false each label is assigned once, in the order listed.
         */
        fun initStrings(z: Boolean) {
            if (z) initStrings(false)
            accessTokenLabel = LogoutManager.decodeString("")
            profileIdLabel = LogoutManager.decodeString("")
            profileCloseLabel = LogoutManager.decodeString("")
            profileSepLabel = LogoutManager.decodeString("")
            profileOpenLabel = LogoutManager.decodeString("")
            playerIdLabel = LogoutManager.decodeString("")
        }
    }
}
