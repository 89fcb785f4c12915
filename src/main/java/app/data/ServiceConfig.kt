/*
 * Holds a type name with an optional RetryConfig and an optional FallbackConfig.
 */
package app.data

data class ServiceConfig(
    val typename: String,
    val badgeVariant: RetryConfig?,
    val fallbackConfig: FallbackConfig?,
)
