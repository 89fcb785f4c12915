package app.depp.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.BaseLayoutItem
import app.ui.EmptyLayout
import app.ui.LazyFragmentItems
import app.ui.LazyScopeOwner
import app.ui.SectionRenderable
import app.ui.NoOpHolder
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.ConnectionSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.EdgeSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.NodeSectionData
import ui.serverelement.ServerElementListSection
import ui.serverelement.ServerElementSection
import ui.serverelement.buildListItems
import ui.serverelement.connectionSectionCell

/**
 * Draws the sections of a page: a node section as a grid of its items (added row by row to the page's
 * list), an edge section as a framed row, a connection section as a row, the others as their header.
 */
class SectionElementRenderer : LazyScopeOwner<ServerElementSectionData> {
    @Composable
    override fun renderElement(
        theZenvaDex: SectionRenderable,
        theDpadNavigator: FlowConfig,
        data: ServerElementSectionData,
        theUiState: Modifier,
    ) {
        val layout: SectionRenderable = theZenvaDex
        when (data) {
            is NodeSectionData -> ServerElementListSection(layout, theDpadNavigator, data)
            is EdgeSectionData -> ServerElementSection(layout, theDpadNavigator, data)
            is ConnectionSectionData -> (ElementRenderer.instance as DefaultElementRenderer).RenderConnectionSection(data, theUiState)
            else -> SectionFrame.render(layout, theDpadNavigator, data) {}
        }
    }

    override fun addFragmentItem(
        theProgressSink: SectionRenderer,
        theDpadNavigator: FlowConfig,
        data: ServerElementSectionData,
        theCheckoutSession: LazyListScope,
        theUiState: Modifier,
    ): BaseLayoutItem = when (data) {
        is NodeSectionData -> {
            // The grid's rows go into the page's own list; a last item waits for its next page.
            if (theCheckoutSession.buildListItems(theProgressSink, theDpadNavigator, data) == NoOpHolder) {
                theCheckoutSession.item {
                    (ElementRenderer.instance as DefaultElementRenderer).RenderNodeSection(data, theUiState)
                }
            }
            EmptyLayout
        }

        is ConnectionSectionData -> {
            theCheckoutSession.item(content = connectionSectionCell(data))
            EmptyLayout
        }

        else -> LazyFragmentItems.addFragmentItem(
            this, theProgressSink, theDpadNavigator, data, theCheckoutSession, theUiState,
        )
    }
}
