/*
 * Draws a section as a full-width column padded 8 dp above and below. The section's name comes
 * first as a title, then its data's subtitle in smaller type, then the content the caller passes
 * in. The title and the subtitle are each left out when null or empty, so a section with neither
 * shows only its content.
 */
package app.depp.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.SectionRenderable
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementSectionData

/** The frame of a section: its title (when it has one) over its [content]. */
object SectionFrame {
    @Composable
    fun render(
        layout: SectionRenderable,
        api: FlowConfig,
        section: ServerElementSectionData,
        content: @Composable () -> Unit,
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            val title = section.name
            // An empty name counts as no name, so no padded blank row is added.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                )
            }
            val subtitle = section.data.subtitle
            if (!subtitle.isNullOrEmpty()) {
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
            // The content goes last, below whatever heading was drawn, and inside the same column,
            // so it shares the vertical padding.
            content()
        }
    }
}
