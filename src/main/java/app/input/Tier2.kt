/*
 * Four-level tier enum; fromRawValue does no matching of its own and hands the string to
 * TierLookup.fromRawValue.
 */
package app.input

enum class Tier2(val rawValue: String) {
    LOW(StringDecoder.decode("")),
    MEDIUM(StringDecoder.decode("")),
    HIGH(StringDecoder.decode("")),
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        fun fromRawValue(rawValue: String): Tier2 = TierLookup.fromRawValue(rawValue)
    }
}
