/*
 * Eleven required fields, which ContentAdapter reads and writes, rejecting any that is missing.
 */
package app.data

data class Content(
    val path: String,
    val url: String,
    val sessionStorage: String,
    val enabled: Boolean,
    val required: Boolean,
    val hidden: Boolean,
    val identityKey: String,
    val link: Link3,
    val handle: HandleHolder,
    val service: ServiceConfig,
    val identity: IdentityConfig,
)
