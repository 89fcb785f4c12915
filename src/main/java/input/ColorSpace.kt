/*
 * Pairs each color space constant with the raw string value it carries.
 */
package input

import app.input.StringDecoder

enum class ColorSpace(val rawValue: String) {
    STANDARD(StringDecoder.decode(""));
}
