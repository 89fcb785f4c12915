/*
 * Describes the Netflix Sans family as twelve bundled font resources. It covers six weights,
 * Black, Bold, Light, Normal, Medium and Thin, each with an italic face and an upright face.
 */
package app.text2

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.netflix.nfgsdk.R

object NetflixSansFonts {
    /**
     * A new FontFamily is built on every call, and LocalizedText compares results with ==. Compose
     * serves weights not listed here, such as SemiBold, from the nearest listed weight.
     */
    fun netflixSansFamily(): FontFamily = FontFamily(
        Font(R.font.netflix_sans_black_italic, FontWeight.Black, FontStyle.Italic),
        Font(R.font.netflix_sans_black, FontWeight.Black, FontStyle.Normal),
        Font(R.font.netflix_sans_bold_italic, FontWeight.Bold, FontStyle.Italic),
        Font(R.font.netflix_sans_bold, FontWeight.Bold, FontStyle.Normal),
        Font(R.font.netflix_sans_light_italic, FontWeight.Light, FontStyle.Italic),
        Font(R.font.netflix_sans_light, FontWeight.Light, FontStyle.Normal),
        Font(R.font.netflix_sans_regular_italic, FontWeight.Normal, FontStyle.Italic),
        Font(R.font.netflix_sans_regular, FontWeight.Normal, FontStyle.Normal),
        Font(R.font.netflix_sans_medium_italic, FontWeight.Medium, FontStyle.Italic),
        Font(R.font.netflix_sans_medium, FontWeight.Medium, FontStyle.Normal),
        Font(R.font.netflix_sans_thin_italic, FontWeight.Thin, FontStyle.Italic),
        Font(R.font.netflix_sans_thin, FontWeight.Thin, FontStyle.Normal),
    )
}
