/*
 * Renders an edge section as a lazy horizontal row keyed by section edge id and item rank. Each
 * item is wrapped in a box that reports an impression event through the flow config once the
 * visibility state sees it, and is drawn by the given layout cast to a section renderer. A
 * trailing spinner is shown only while a next page exists and no load is running; this row does
 * not ask for that page itself.
 */
package ui.serverelement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.PageData
import app.depp.compose.SectionRenderer
import app.lazy.visibility.LazyVisibilityState
import app.lazy.visibility.trackVisibility
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.api.UiEvent
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.EdgeSectionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.SectionRenderable

/**
 * The row of an edge section's items in [listState]: each item is drawn by [layout] and reported to
 * [api] as shown once [state] sees it; while [connection] has a further page, a last item shows that
 * it is on its way.
 */
@Composable
fun ZenvaDexProvider(
    listState: LazyListState,
    section: EdgeSectionData,
    connection: PageData?,
    layout: SectionRenderable,
    api: FlowConfig,
    state: LazyVisibilityState,
    scope: CoroutineScope,
) {
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keys join the section edge id and the rank, for example "edge:3" for rank 3, so ranks
        // must be unique within the section because a lazy row takes no duplicate keys.
        items(section.items, key = { item -> itemKey(section, item.rank) }) { item ->
            val key = itemKey(section, item.rank)
            Box(
                modifier = Modifier.trackVisibility(key, state) {
                    scope.launch { api.onSelect(UiEvent(item, UiEvent.Type.IMPRESSION)) }
                },
            ) {
                (layout as SectionRenderer).renderSection(api, item)
            }
        }
        // A null connection or page info counts as having no next page.
        if (connection?.info?.hasNextPage == true && !api.loading) {
            item {
                Box(modifier = Modifier.padding(16.dp)) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}

private fun itemKey(section: EdgeSectionData, rank: Int): String = section.sectionEdgeId + ':' + rank
