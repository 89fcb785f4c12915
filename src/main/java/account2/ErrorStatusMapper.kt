/*
 * Turns a login error cause and an optional server message into a StatusCodeError2 that the login
 * flow hands to its callback and its analytics events.
 */
package account2

import app.activity.AgentRegistry
import app.activity.StatusCodeError2
import app.graphql.ErrorMessage
import app.input.ErrorCause
import com.netflix.mediaclient.android.app.Status

internal object ErrorStatusMapper {

    // Maps the login error reason (by its declaration order) to a status.
    fun mapStatus(reason: ErrorCause, message: ErrorMessage?): Status {
        // Ordinals 0 through 8 each pick one login status, and any later ordinal falls to
        // LOGIN_ERROR. For example, ordinal 4 yields the code of LOGIN_THROTTLED.
        val statusCode = when (reason.ordinal) {
            0 -> AgentRegistry.LOGIN_INVALID_CREDENTIALS
            1 -> AgentRegistry.LOGIN_INVALID_PASSWORD
            2 -> AgentRegistry.LOGIN_ACCOUNT_NOT_FOUND
            3 -> AgentRegistry.LOGIN_ACCOUNT_LOCKED
            4 -> AgentRegistry.LOGIN_THROTTLED
            5 -> AgentRegistry.LOGIN_NOT_MEMBER
            6 -> AgentRegistry.LOGIN_MEMBERSHIP_ENDED
            7 -> AgentRegistry.LOGIN_FAILED
            8 -> AgentRegistry.LOGIN_VERIFICATION_REQUIRED
            else -> AgentRegistry.LOGIN_ERROR
        }.statusCode
        val customMessage = message?.text
        return StatusCodeError2(statusCode).apply {
            // The status is marked retryable only when the server sent non-blank text, and that
            // text becomes the status message.
            retryable = !customMessage.isNullOrBlank()
            this.message = customMessage
        }
    }
}
