/*
 * One-entry enum in which UNKNOWN keeps a StringDecoder.decode result as its value.
 */
package app.input

enum class TierValue(val value: String) {
    UNKNOWN(StringDecoder.decode(""));
}
