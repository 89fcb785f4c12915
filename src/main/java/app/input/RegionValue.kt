/*
 * Three raw-valued constants, and parse maps a raw string to one of them through a private Region
 * created once.
 */
package app.input

enum class RegionValue(val value: String) {
    DEFAULT(StringDecoder.decode("")),
    ALTERNATE(StringDecoder.decode("")),
    UNKNOWN(StringDecoder.decode(""));

    companion object {
        private val lookup: Region = Region(null)

        fun parse(rawValue: String): RegionValue = lookup.fromRawValue(rawValue)
    }
}
