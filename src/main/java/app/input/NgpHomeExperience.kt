/*
 * Enum with a single DEFAULT constant holding a decoded rawValue.
 */
package app.input

enum class NgpHomeExperience(val rawValue: String) {
    DEFAULT(StringDecoder.decode(""));
}
