/*
 * Turns failures reported by the server into StatusCodeError2 values: fromName matches a reason
 * string against the reason fields, and fromKind matches a StatusKind by its ordinal. Both copy
 * any incoming message onto the mapped error and mark it retryable. initStrings sets the reason
 * fields when the object is first initialized, so fromName compares against the values they held
 * then.
 */
package account2

import app.activity.StatusCodeError2
import app.input.StatusKind
import app.graphql.ErrorDetail
import com.netflix.mediaclient.StatusCode
import kotlin.NoWhenBranchMatchedException

internal object StatusMapper {
    var kindParam = ""
    var reasonJ0 = ""
    var nameParam = ""
    var reasonK0 = ""
    var reasonG0 = ""
    var reasonE0 = ""
    var reasonF0 = ""

    init { initStrings(false) }

    /**
     * Branches are tried from top to bottom, so if two reason fields hold the same text, the
     * earlier branch wins; a name that matches none yields StatusCode.H0.
     */
    fun fromName(name: String, message: String?): StatusCodeError2 {
        val mapped = when (name) {
            reasonJ0 -> StatusCodeError2(StatusCode.J0)
            reasonK0 -> StatusCodeError2(StatusCode.K0)
            reasonG0 -> StatusCodeError2(StatusCode.G0)
            reasonE0 -> StatusCodeError2(StatusCode.E0)
            reasonF0 -> StatusCodeError2(StatusCode.F0)
            else -> StatusCodeError2(StatusCode.H0)
        }
        // A null message leaves the default message and retryable flag as they are; fromName(name,
        // "retry") sets the message to "retry" and retryable to true.
        if (message != null) {
            mapped.message = message
            mapped.retryable = true
        }
        return mapped
    }

    /**
     * The mapping depends on the position of each constant. For example, a kind with ordinal 4
     * gives StatusCode.D, while ordinal 16 or higher throws NoWhenBranchMatchedException.
     */
    fun fromKind(kind: StatusKind, detail: ErrorDetail?): StatusCodeError2 {
        // Mapped by declaration order of StatusKind
        val mapped = when (kind.ordinal) {
            0 -> StatusCodeError2(StatusCode.A)
            1 -> StatusCodeError2(StatusCode.B)
            2 -> StatusCodeError2(StatusCode.C)
            // Three ordinals share i1, the same code ProfileLoader uses for exceptions that are
            // not network failures.
            3, 12, 15 -> StatusCodeError2(StatusCode.i1)
            4 -> StatusCodeError2(StatusCode.D)
            5 -> StatusCodeError2(StatusCode.E)
            6 -> StatusCodeError2(StatusCode.F)
            7 -> StatusCodeError2(StatusCode.G)
            8 -> StatusCodeError2(StatusCode.H)
            9 -> StatusCodeError2(StatusCode.I)
            10 -> StatusCodeError2(StatusCode.M0)
            11 -> StatusCodeError2(StatusCode.J)
            13 -> StatusCodeError2(StatusCode.k)
            14 -> StatusCodeError2(StatusCode.l)
            else -> throw NoWhenBranchMatchedException()
        }
        // Only the detail's message is read; a null detail or a null message leaves the mapped
        // error unchanged.
        val message = detail?.message
        if (message != null) {
            mapped.message = message
            mapped.retryable = true
        }
        return mapped
    }

    /**
     * When z is true the assignments run twice, once through the nested call and once here.
     */
    fun initStrings(z: Boolean) {
        if (z) initStrings(false)
        kindParam = LogoutManager.decodeString("")
        reasonJ0 = LogoutManager.decodeString("")
        nameParam = LogoutManager.decodeString("")
        reasonK0 = LogoutManager.decodeString("")
        reasonG0 = LogoutManager.decodeString("")
        reasonE0 = LogoutManager.decodeString("")
        reasonF0 = LogoutManager.decodeString("")
    }
}
