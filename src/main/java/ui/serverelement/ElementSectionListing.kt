/*
 * Lays out a node section as a lazy column: a framed header, then grid rows of three cells, and,
 * when more data is pending, one trailing item drawn by the shared element renderer.
 * buildListItems adds the header and rows to the column, and its return value tells the caller
 * whether the trailing item is needed. The column's list state is then passed to
 * ElementStateEffect.
 */
package ui.serverelement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.depp.compose.DefaultElementRenderer
import app.depp.compose.ElementRenderer
import app.depp.compose.SectionFrame
import app.depp.compose.SectionRenderer
import app.lazy.visibility.ElementStateEffect
import app.ui.BaseLayoutItem
import app.ui.SectionRenderable
import app.ui.EmptyLayout
import app.ui.NoOpHolder
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.NodeSectionData

/**
 * Every grid row gets this same content type, so the column can reuse row compositions from one
 * row to the next.
 */
private val chunkContentType: String = decodeString("")

@Composable
fun ServerElementListSection(layout: SectionRenderable, api: FlowConfig, section: NodeSectionData) {
  val colState = rememberLazyListState()
  LazyColumn(
    modifier = Modifier.fillMaxWidth(),
    state = colState,
  ) {
    // One more item is appended when the list reports a further page.
    if (buildListItems(layout, api, section) == NoOpHolder) {
      item {
        (ElementRenderer.instance as DefaultElementRenderer).RenderNodeSection(section, Modifier)
      }
    }
  }
  ElementStateEffect(api = api, section = section, listState = colState)
}

/**
 * Adds the section header and one row per chunk of three items.
 */
fun LazyListScope.buildListItems(
  layout: SectionRenderable,
  api: FlowConfig,
  section: NodeSectionData,
): BaseLayoutItem {
  item {
    SectionFrame.render(layout, api, section) { }
  }
  val columns = 3
  // Seven items give rows of three, three and one, and the last row then gets two empty cells.
  val chunkedItems = section.items.chunked(columns)
  items(chunkedItems, contentType = { chunkContentType }) { row ->
    Row(
      horizontalArrangement = Arrangement.spacedBy(6.dp),
      verticalAlignment = Alignment.Top,
    ) {
      for (connectionSectionData in row) {
        // Equal weights give each of the three cells a third of the row, whether the cell is
        // filled or empty.
        Box(modifier = Modifier.padding(bottom = 6.dp).weight(1f), propagateMinConstraints = true) {
          (layout as SectionRenderer).renderSection(api, connectionSectionData)
        }
      }
      // Empty cells keep the last row aligned to the grid.
      for (i in 0 until columns - row.size) {
        Box(modifier = Modifier.padding(bottom = 6.dp).weight(1f))
      }
    }
  }
  // NoOpHolder is returned only while the payload reports a next page and no load is running. A
  // missing link anywhere in the payload chain counts as no next page.
  return if (section.data.payload?.payload?.pinotEntityConnection?.info?.hasNextPage == true &&
    !api.loading
  ) {
    NoOpHolder
  } else {
    EmptyLayout
  }
}
