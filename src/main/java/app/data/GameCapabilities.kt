/*
 * Holds optional capability values (play modes, player-count bounds and two string-typed flags)
 * and compares, hashes and prints them field by field. Every field is nullable. equals and
 * hashCode both walk the fields in declaration order, modes first, so equal instances hash alike.
 * toString interleaves companion-held labels with the values and hands the last value and the
 * closing parenthesis to ToStringHelper.appendAndBuild, which produces the returned text. The
 * labels are decoded in the companion's initializer, which runs before any instance exists.
 */
package app.data

import app.text.ToStringHelper

class GameCapabilities(
    val modes: List<String>?,
    val maximumPlayers: Int?,
    val minimumPlayers: Int?,
    val requiresConnectivity: String?,
    val hasControllerSupport: String?,
) {
    
    // Superclass Object implementation
    override fun toString(): String {
        // The modes list follows the prefix with no label of its own, so its text comes from the
        // list's own toString.
        val sb = StringBuilder(toStringStart)
        sb.append(modes)
        sb.append(maximumPlayersLabel)
        sb.append(maximumPlayers)
        sb.append(minimumPlayersLabel)
        sb.append(minimumPlayers)
        sb.append(requiresConnectivityLabel)
        sb.append(requiresConnectivity)
        sb.append(hasControllerSupportLabel)
        return ToStringHelper.appendAndBuild(sb, hasControllerSupport, ')')
    }
    
    // Superclass Object implementation
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GameCapabilities) {
            return false
        }
        if (modes != other.modes) {
            return false
        }
        if (maximumPlayers != other.maximumPlayers) {
            return false
        }
        if (minimumPlayers != other.minimumPlayers) {
            return false
        }
        if (requiresConnectivity != other.requiresConnectivity) {
            return false
        }
        if (hasControllerSupport != other.hasControllerSupport) {
            return false
        }
        return true
    }
    
    // Superclass Object implementation
    override fun hashCode(): Int {
        // The hash is the usual 31-multiplier chain ((((modes * 31 + max) * 31 + min) * 31 +
        // connectivity) * 31 + controller), with a null field counting as 0. For example, modes
        // null, maximumPlayers 4, minimumPlayers 2 and both strings null gives 124, then 3906,
        // then 121086. Int arithmetic wraps on overflow without error.
        var hasControllerSupportHash: Int
        // Starting at 0 lets a null hasControllerSupport skip any else branch below.
        hasControllerSupportHash = 0
        var modesHash: Int
        if (modes?.hashCode() == null) {
            modesHash = 0
        } else {
            modesHash = modes.hashCode()
        }
        val afterModes = modesHash * 31
        var maximumPlayersHash: Int
        if (maximumPlayers?.hashCode() == null) {
            maximumPlayersHash = 0
        } else {
            maximumPlayersHash = maximumPlayers.hashCode()
        }
        val afterMaximumPlayers = (afterModes + maximumPlayersHash) * 31
        var minimumPlayersHash: Int
        if (minimumPlayers?.hashCode() == null) {
            minimumPlayersHash = 0
        } else {
            minimumPlayersHash = minimumPlayers.hashCode()
        }
        val afterMinimumPlayers = (afterMaximumPlayers + minimumPlayersHash) * 31
        var requiresConnectivityHash: Int
        if (requiresConnectivity?.hashCode() == null) {
            requiresConnectivityHash = 0
        } else {
            requiresConnectivityHash = requiresConnectivity.hashCode()
        }
        if (hasControllerSupport?.hashCode() != null) {
            hasControllerSupportHash = hasControllerSupport.hashCode()
        }
        return (afterMinimumPlayers + requiresConnectivityHash) * 31 + hasControllerSupportHash
    }
    
    companion object {
        // Companion object initializer
        init {
            initStrings(false)
        }
        
        // Static string initializer
        @JvmStatic
        fun initStrings(checkEnabled: Boolean) {
            // With true it runs itself once with false and then assigns the labels again, so they
            // are set either way.
            if (checkEnabled) {
                initStrings(false)
            }
            toStringStart = StringDecoder.decode("")
            requiresConnectivityLabel = StringDecoder.decode("")
            minimumPlayersLabel = StringDecoder.decode("")
            maximumPlayersLabel = StringDecoder.decode("")
            hasControllerSupportLabel = StringDecoder.decode("")
        }
        private lateinit var toStringStart: String
        private lateinit var maximumPlayersLabel: String
        private lateinit var minimumPlayersLabel: String
        private lateinit var requiresConnectivityLabel: String
        private lateinit var hasControllerSupportLabel: String
    }
}
