/*
 * Two raw-valued constants with no lookup, where STANDARD has ordinal 0 and $UNKNOWN has ordinal
 * 1.
 */
package app.input

enum class RawValueEnumZ(val rawValue: String) {
    STANDARD(StringDecoder.decode("")),
    `$UNKNOWN`(StringDecoder.decode(""));
}
