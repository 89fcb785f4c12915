package app.depp.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementEntityData

/** Draws the art of the entities of a row with [renderer], under the event API [api]. */
internal class ArtworkAdapter(private val renderer: SectionRenderer, private val api: FlowConfig) {
    @Composable
    fun renderEntity(data: ServerElementEntityData, modifier: Modifier) {
        renderer.renderSection(api, data, modifier)
    }
}
