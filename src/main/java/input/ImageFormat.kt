/*
 * Pairs each image format constant with the raw string value it carries.
 */
package input

import app.input.StringDecoder

enum class ImageFormat(val rawValue: String) {
    DEFAULT(StringDecoder.decode(""));
}
