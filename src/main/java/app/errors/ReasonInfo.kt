/*
 * Pairs an optional reason with an optional localized message; toString joins the decoded prefix,
 * reason, decoded middle text and message through StringDecoder.appendChars with a closing
 * parenthesis.
 */
package app.errors

import app.text.StringDecoder

data class ReasonInfo(
    val reason: String?,
    val localizedMessage: String?,
) {
    /**
     * A null reason is appended by StringBuilder as the text null rather than failing.
     */
    override fun toString(): String =
        StringDecoder.appendChars(
            StringBuilder(prefixText).append(reason).append(middleText),
            localizedMessage,
            ')',
        )

    companion object {
        private val prefixText: String = ZenvaDexProvider.decode("")
        private val middleText: String = ZenvaDexProvider.decode("")
    }
}
