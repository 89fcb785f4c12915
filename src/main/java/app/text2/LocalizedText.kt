/*
 * Builds an AnnotatedString whose font follows the device locale. Two languages get bundled
 * families of their own, and every other language gets Netflix Sans with no spans. For those two
 * languages, the text is split into regex matches, and each match is appended under a span that
 * chooses Netflix Sans or the locale family.
 */
package app.text2

import android.content.Context
import android.os.Build
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.netflix.nfgsdk.R
import java.util.Locale

object LocalizedText {
    private var keyTable: CharArray? = null

    // Decodes an obfuscated string by XOR with a lazily generated key table
    private fun decodeString(param: String): String {
        var key = 3
        var table = keyTable
        if (table == null) {
            table = CharArray(0x7fff)
            keyTable = table
            var index = 0
            while (index < 0x7fff) {
                // Same scheme as in ColorResolver but adding 113, so this table differs from that
                // one; each entry still stays in 0..62.
                key = (key + ((key xor index) + 113)) % 63
                table[index] = key.toChar()
                index++
            }
        }
        val output = CharArray(param.length)
        val input = param.toCharArray()
        var idx = 0
        while (idx < param.length) {
            output[idx] = (input[idx].code xor table[idx].code).toChar()
            idx++
        }
        return String(output)
    }

    val spanPattern: Regex = Regex(decodeString(""))

    fun buildAnnotatedString(context: Context, text: String): AnnotatedString {
        // Takes the first configured locale on API 24 and later, and the single deprecated locale
        // before that; a null at any step falls back to Locale.getDefault().
        val locale = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                context.resources?.configuration?.locales?.get(0)
            }
            else -> {
                @Suppress("DEPRECATION")
                context.resources?.configuration?.locale
            }
        } ?: Locale.getDefault()

        val fontFamily = when {
            // Passing the code through Locale normalises it the same way as the device locale, so
            // only the language is compared and any country part is ignored.
            locale.language == Locale(decodeString("")).language -> {
                FontFamily(
                    Font(R.font.graphik_th_medium_ttf, FontWeight.Normal, FontStyle.Normal),
                    Font(R.font.graphik_th_bold_ttf, FontWeight.Medium, FontStyle.Normal),
                    Font(R.font.graphik_th_bold_ttf, FontWeight.Bold, FontStyle.Normal),
                )
            }
            locale.language == Locale(decodeString("")).language -> {
                FontFamily(
                    Font(R.font.kufi_regular_ttf, FontWeight.Normal, FontStyle.Normal),
                    Font(R.font.kufi_bold_ttf, FontWeight.Medium, FontStyle.Normal),
                    Font(R.font.kufi_bold_ttf, FontWeight.Bold, FontStyle.Normal),
                )
            }
            else -> {
                NetflixSansFonts.netflixSansFamily()
            }
        }

        // netflixSansFamily builds a new FontFamily on every call, so this test relies on
        // FontFamily comparing its font lists by value; when it holds, the text comes back with no
        // spans.
        if (fontFamily == NetflixSansFonts.netflixSansFamily()) {
            return AnnotatedString(text)
        }

        return buildAnnotatedString {
            // Only matched text is appended, so any characters the pattern does not cover are left
            // out of the result.
            spanPattern.findAll(text).forEach { match ->
                // A match of the first group keeps Netflix Sans, anything else gets the locale font
                val spanStyle = SpanStyle(
                    fontFamily = when {
                        match.groups[1] != null -> NetflixSansFonts.netflixSansFamily()
                        else -> fontFamily
                    },
                )
                val styleIndex = pushStyle(spanStyle)
                try {
                    append(match.value)
                } finally {
                    // Popping in finally keeps the style stack balanced even if append throws.
                    pop(styleIndex)
                }
            }
        }
    }
}
