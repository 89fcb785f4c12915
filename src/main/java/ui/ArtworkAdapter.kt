package ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.netflix.imageloader.RemoteImage

/** A tile of a server-driven page that is only its art: [theSelector] is the art's url, [theLink] where the tile leads. */
object ArtworkAdapter {
    @Composable
    fun render(
        theLink: String,
        theSelector: String,
        onOpenModal: () -> Unit,
        modifier: Modifier,
    ) {
        RemoteImage(
            url = theSelector,
            contentDescription = theLink.ifEmpty { null },
            modifier = modifier
                .width(112.dp)
                .aspectRatio(2f / 3f)
                .clip(MaterialTheme.shapes.small)
                .clickable(onClick = onOpenModal),
            error = ErrorContentHolder.errorContent,
        )
    }
}
