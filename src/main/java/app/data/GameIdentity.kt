/*
 * Pairs an optional game id with an optional unified entity id and gives the pair value equality,
 * a two-field hash and a labelled string form. Its labels are decoded by the companion when the
 * class is initialized.
 */
package app.data

import app.text.ToStringHelper

class GameIdentity(
    val gameId: String?,
    val gameUnifiedEntityId: String?,
) {
    
    // Superclass Object implementation
    override fun toString(): String {
        // gameId follows the prefix directly; ToStringHelper.appendAndBuild receives the unified
        // id and closing parenthesis and returns the final text.
        val sb = StringBuilder(toStringStart)
        sb.append(gameId)
        sb.append(gameUnifiedEntityIdLabel)
        return ToStringHelper.appendAndBuild(sb, gameUnifiedEntityId, ')')
    }
    
    // Superclass Object implementation
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GameIdentity) {
            return false
        }
        if (gameId != other.gameId) {
            return false
        }
        if (gameUnifiedEntityId != other.gameUnifiedEntityId) {
            return false
        }
        return true
    }
    
    // Superclass Object implementation
    override fun hashCode(): Int {
        // Computes gameIdHash * 31 + unifiedIdHash with a null field counting as 0. Two nulls hash
        // to 0, and an instance with only the unified id set hashes to that id's string hash.
        var gameIdHash: Int
        if (gameId?.hashCode() != null) {
            gameIdHash = gameId.hashCode()
        } else {
            gameIdHash = 0
        }
        return (((gameIdHash * 31) + (if (gameUnifiedEntityId?.hashCode() != null) {
            gameUnifiedEntityId.hashCode()
        } else {
            0
        })))
    }
    
    companion object {
        // Companion object initializer
        init {
            initStrings(false)
        }
        
        // Static string initializer
        @JvmStatic
        fun initStrings(checkEnabled: Boolean) {
            // With true it runs itself once with false and then assigns both labels again.
            if (checkEnabled) {
                initStrings(false)
            }
            toStringStart = StringDecoder.decode("")
            gameUnifiedEntityIdLabel = StringDecoder.decode("")
        }
        private lateinit var toStringStart: String
        private lateinit var gameUnifiedEntityIdLabel: String
    }
}
