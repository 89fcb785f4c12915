/*
 * Lays out a 160 dp wide game card as a column: 16:9 art clipped to small rounded corners, then a
 * one-line title, then up to two further lines that appear only when their values are set. The
 * whole column takes the tap, which calls onOpenModal.
 */
package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.netflix.imageloader.RemoteImage

/**
 * A game card of a server-driven page: its art ([theCardArt]), under it its title, the title of the
 * item it belongs to ([theCastItemTitle]) and its tag ([theNotificationType]), each when it has one.
 */
object Artwork2 {
    @Composable
    fun render(
        theTitle: String,
        theCastItemTitle: String?,
        theNotificationType: String?,
        theCardArt: String?,
        onOpenModal: () -> Unit,
        modifier: Modifier,
    ) {
        // The modifier passed in is applied before the fixed width and the click, so a caller
        // cannot widen the card past 160 dp.
        Column(modifier = modifier.width(160.dp).clickable(onClick = onOpenModal)) {
            // The art fills the card's width at 16 by 9, about 90 dp tall at 160 dp wide, and
            // shows the shared error content when it fails to load.
            RemoteImage(
                url = theCardArt,
                contentDescription = theTitle,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).clip(MaterialTheme.shapes.small),
                error = ErrorContentHolder.errorContent,
            )
            // The title is cut to one line with an ellipsis, so long names don't push the other
            // lines down.
            Text(
                text = theTitle,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 4.dp),
            )
            // Each optional line is left out when its value is null, so cards in one row can
            // differ in height.
            if (theCastItemTitle != null) {
                Text(text = theCastItemTitle, style = MaterialTheme.typography.bodySmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            if (theNotificationType != null) {
                Text(text = theNotificationType, style = MaterialTheme.typography.labelSmall, maxLines = 1)
            }
        }
    }
}
