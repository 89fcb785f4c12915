/*
 * Converts a TextStyleTokens value into a Compose TextStyle that uses Netflix Sans, taking size,
 * weight and line height from the token.
 */
package app.text2

import app.tokens.TextStyleTokens
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TextStyles {
    fun buildTextStyle(defaultTextStyle: TextStyleTokens): TextStyle {
        val fontSize = defaultTextStyle.fontSize().sp
        // FontWeight accepts only 1..1000, so a token weight outside that range throws here.
        val fontWeight = FontWeight(defaultTextStyle.fontWeight())
        val typography = TextStyle(
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontFamily = NetflixSansFonts.netflixSansFamily(),
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        )
        // The when has one branch for each Family constant, so adding a constant stops this from
        // compiling until the new constant is handled.
        return when (defaultTextStyle.family()) {
            TextStyleTokens.Family.NETFLIX_SANS -> typography.merge(
                ParagraphStyle(
                    lineHeight = defaultTextStyle.lineHeight().sp,
                ),
            )
        }
    }
}
