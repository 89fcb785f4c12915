/*
 * Holds one snapshot of player access: a gate state, a status, an optional player id and gate
 * reason, and a locked flag. Equality, hashing and the text form all cover these same five fields,
 * and the companion fills the text labels when the class loads.
 */
package app.playeraccess

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.ui.api.ProfileGateReason

class PlayerAccessState(
    @JvmField
    val state: GateState,
    @JvmField
    val status: Status,
    @JvmField
    val playerId: String? = null,
    @JvmField
    val gateReason: ProfileGateReason? = null,
    @JvmField
    val locked: Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is PlayerAccessState) {
            // state and gateReason are compared by identity, while status and playerId use equals,
            // so two states match only if they share the same state and gateReason instances.
            if (state !== other.state) return false
            if (status != other.status) return false
            if (playerId != other.playerId) return false
            if (gateReason !== other.gateReason) return false
            return locked == other.locked
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual multiply-by-31 scheme, and a null field counts as 0.
        // For example, state hash 1, status hash 2 and both nullable fields null give 1, 33, 1023,
        // 31713, then 31713*31 plus 1237 for false, which is 984340. Int overflow wraps silently.
        var result = state.hashCode()
        result = result * 31 + status.hashCode()
        result = result * 31 + (playerId?.hashCode() ?: 0)
        result = result * 31 + (gateReason?.hashCode() ?: 0)
        result = result * 31 + locked.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(toStringPrefix)
        sb.append(state)
        sb.append(statusLabel)
        sb.append(status)
        sb.append(playerIdLabel)
        // A null playerId or gateReason is appended as the text null.
        sb.append(playerId)
        sb.append(gateReasonLabel)
        sb.append(gateReason)
        sb.append(lockedLabel)
        sb.append(locked)
        return sb.toString()
    }

    companion object {
        private lateinit var profileNullMessage: String
        private lateinit var statusNullMessage: String
        private lateinit var playerIdLabel: String
        private lateinit var gateReasonLabel: String
        private lateinit var lockedLabel: String
        private lateinit var statusLabel: String
        private lateinit var toStringPrefix: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(repeat: Boolean) {
            if (repeat) {
                initStrings(false)
            }
            profileNullMessage = DefaultsExtensionIntegration.decrypt("")
            playerIdLabel = DefaultsExtensionIntegration.decrypt("")
            gateReasonLabel = DefaultsExtensionIntegration.decrypt("")
            statusLabel = DefaultsExtensionIntegration.decrypt("")
            lockedLabel = DefaultsExtensionIntegration.decrypt("")
            statusNullMessage = DefaultsExtensionIntegration.decrypt("")
            toStringPrefix = DefaultsExtensionIntegration.decrypt("")
        }
    }
}
