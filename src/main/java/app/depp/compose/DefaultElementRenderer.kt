/*
 * Supplies the Compose content that SectionElementRenderer uses for connection and node sections.
 * RenderConnectionSection takes the renderer and event API from ElementLocals. It draws the
 * section's items in a horizontal LazyRow passed as content to SectionFrame.render. It then hands
 * the same remembered list state to ElementStateEffect. RenderNodeSection shows only the shared
 * spinner.
 */
package app.depp.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lazy.visibility.ElementStateEffect
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.ConnectionSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.NodeSectionData

/**
 * Draws a connection section as a framed row of its items, and the last item of a node section's grid
 * while its next page is on its way; the page's renderer and event API come from [ElementLocals].
 */
object DefaultElementRenderer : ElementRenderer {
    @Composable
    fun RenderConnectionSection(section: ConnectionSectionData, modifier: Modifier) {
        // Both locals default to null, so if either is not provided the section returns early and
        // draws nothing.
        val renderer = ElementLocals.LocalSectionRenderer.current ?: return
        val api = ElementLocals.LocalFlowConfig.current ?: return
        // One remembered state drives the row and is passed to ElementStateEffect below, so both
        // work from the same scroll position.
        val listState = rememberLazyListState()
        SectionFrame.render(renderer, api, section) {
            LazyRow(
                state = listState,
                modifier = modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(section.items) { item ->
                    renderer.renderSection(api, item)
                }
                // The spinner item is added only when hasNextPage is exactly true and api.loading
                // is false; a null anywhere in the chain counts as false.
                if (section.data.cast?.node?.pinotEntityConnection?.info?.hasNextPage == true && !api.loading) {
                    item { Loading(Modifier) }
                }
            }
        }
        ElementStateEffect(api = api, section = section, listState = listState)
    }

    @Composable
    fun RenderNodeSection(section: NodeSectionData, modifier: Modifier) {
        // The section is not read here; the spinner simply fills the width.
        Loading(modifier.fillMaxWidth())
    }

    @Composable
    private fun Loading(modifier: Modifier) {
        // The padding is applied after the caller's modifier, so it sits inside whatever size that
        // modifier sets, and the spinner is centered in the Box.
        Box(modifier = modifier.padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
