/*
 * Wraps one required ConfigurationVariant.
 */
package app.data

data class RetryConfig(
    val configuration: ConfigurationVariant,
)
