/*
 * One constant holding a decoded raw value, and valueOf matches the name UNRECOGNIZED, not
 * rawValue.
 */
package app.input

enum class RawValueEnum(val rawValue: String) {
    UNRECOGNIZED(StringDecoder.decode(""));
}
