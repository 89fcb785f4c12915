/*
 * Draws an icon from a resource chosen by size and style variant, with an optional tint.
 * ThemedIcon resolves a theme token color to a concrete color and hands everything to Icon, which
 * turns the variant into a drawable resource and draws it through the Material3 Icon. initStrings
 * fills the two file-level message strings.
 */
package app.icons

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.text2.ColorResolver
import app.text2.ThemeLocals
import com.netflix.hawkins.consumer.icons.HawkinsIcon
import com.netflix.hawkins.consumer.tokens.Theme
import com.netflix.hawkins.consumer.tokens.Token

/**
 * When release is true it first calls itself with false, so both paths end by assigning the same
 * two fields.
 */
fun initStrings(release: Boolean) {
  if (release) initStrings(false)
  iconArgMessage = IconVariant.decryptString("")
  iconArgMessageAlt = IconVariant.decryptString("")
}

@Composable
fun Icon(
  icon: HawkinsIcon,
  contentDescription: String?,
  modifier: Modifier = Modifier,
  variant: IconVariant = IconVariant.Default,
  color: Color? = null
) {
  // Each variant reads a different resource id accessor on the icon, so adding a variant needs a
  // matching branch here.
  val resourceId: Int = when (variant) {
    IconVariant.Plain -> icon.c()
    IconVariant.Plus -> icon.d()
    IconVariant.Mini -> icon.b()
    IconVariant.PlusMini -> icon.a()
  }
  val painter: Painter = painterResource(resourceId)
  // An explicit color wins; with null the icon takes the content color of the surrounding
  // composition.
  val tint: Color = color ?: LocalContentColor.current

  Icon(
    painter = painter,
    contentDescription = contentDescription,
    modifier = modifier,
    tint = tint
  )
}

/**
 * The default theme is read from the composition local, so callers inside a themed tree get its
 * colors without passing one.
 */
@Composable
fun ThemedIcon(
  icon: HawkinsIcon,
  contentDescription: String?,
  modifier: Modifier = Modifier,
  theme: Theme = ThemeLocals.themeLocal.current,
  variant: IconVariant = IconVariant.Default,
  color: Token.Color? = null
) {
  // Token colors are resolved against the theme before drawing.
  val resolvedColor: Color? = color?.let { ColorResolver.resolveColor(theme, it) }

  // A null token stays null here, so Icon falls back to the content color instead of a theme
  // color.
  Icon(
    icon = icon,
    contentDescription = contentDescription,
    modifier = modifier,
    variant = variant,
    color = resolvedColor
  )
}

private var iconArgMessage: String = ""

private var iconArgMessageAlt: String = ""
