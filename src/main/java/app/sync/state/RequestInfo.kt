/*
 * Immutable record of one request, compared field by field.
 */
package app.sync.state

data class RequestInfo(
    val requestId: String,
    val httpMethod: String,
    val requestHeaders: String,
    val attempts: Int
)
