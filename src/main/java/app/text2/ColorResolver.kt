/*
 * Turns a colour token into a Compose Color for one Theme. resolveColor looks up the token's entry
 * for that theme. composeColor takes the theme from the ThemeLocals composition local, so it can
 * only run inside composition. The private decoder builds the two message pieces that surround the
 * theme in the error raised when a token has no entry for it.
 */
package app.text2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.netflix.hawkins.consumer.tokens.Theme
import com.netflix.hawkins.consumer.tokens.Token

object ColorResolver {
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
                // Key never goes negative and ends every step with % 63, so each table entry lies
                // in 0..62.
                key = (key + ((key xor index) + 111)) % 63
                table[index] = key.toChar()
                index++
            }
        }
        val output = CharArray(param.length)
        val input = param.toCharArray()
        var idx = 0
        // Inputs longer than 0x7fff characters run past the table and throw
        // ArrayIndexOutOfBoundsException.
        while (idx < param.length) {
            output[idx] = (input[idx].code xor table[idx].code).toChar()
            idx++
        }
        return String(output)
    }

    private val messageSuffix: String = decodeString("")
    private val messagePrefix: String = decodeString("")

    fun resolveColor(theme: Theme, colorToken: Token.Color): Color {
        val themeColor = colorToken.a()[theme]
            ?: throw IllegalArgumentException(messagePrefix + theme + messageSuffix)
        // The four values go to Color's red, green, blue and alpha parameters in the order d, c,
        // b, a.
        return Color(
            themeColor.d(),
            themeColor.c(),
            themeColor.b(),
            themeColor.a(),
        )
    }
    
    @Composable
    fun composeColor(colorToken: Token.Color): Color {
        val theme = ThemeLocals.themeLocal.current
        return resolveColor(theme, colorToken)
    }
}
