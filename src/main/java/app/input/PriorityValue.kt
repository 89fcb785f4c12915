/*
 * Five constants with decoded string values and no parser, and declaration order fixes ordinals
 * from 0 for PREFERRED to 4 for UNKNOWN.
 */
package app.input

enum class PriorityValue(val value: String) {
    PREFERRED(StringDecoder.decode("")),
    FALLBACK(StringDecoder.decode("")),
    PRIMARY(StringDecoder.decode("")),
    SECONDARY(StringDecoder.decode("")),
    UNKNOWN(StringDecoder.decode(""));
}
