/*
 * decode, decrypt and the top-level decodeString each return their argument unchanged.
 */
package app.data

class StringDecoder {
    companion object {
        @JvmStatic
        fun decode(s: String): String = s

        @JvmStatic
        fun decrypt(s: String): String = s
    }
}

fun decodeString(s: String): String = s
