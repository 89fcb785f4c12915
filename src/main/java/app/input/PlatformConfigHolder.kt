/*
 * Two raw-valued constants, and fromRawValue maps a raw string back to one of them through
 * ModeEnumLookup.
 */
package app.input

enum class PlatformConfigHolder(val rawValue: String) {
    DEFAULT(StringDecoder.decode("")),
    FALLBACK(StringDecoder.decode(""));

    companion object {
        val lookup: ModeEnumLookup = ModeEnumLookup(null)

        fun fromRawValue(rawValue: String): PlatformConfigHolder = lookup.fromRawValue(rawValue)
    }
}
