/*
 * Pairs an action name with an optional localized message; toString joins the decoded prefix, the
 * action, the decoded middle text and the message through StringDecoder.appendChars, which is
 * given a closing parenthesis.
 */
package app.errors

import app.text.StringDecoder

data class ActionInfo(
    val action: String,
    val localizedMessage: String?,
) {
    override fun toString(): String =
        StringDecoder.appendChars(
            StringBuilder(prefixText).append(action).append(middleText),
            localizedMessage,
            ')',
        )

    companion object {
        private val prefixText: String = ZenvaDexProvider.decode("")
        private val middleText: String = ZenvaDexProvider.decode("")
    }
}
