package app.depp.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.depp.compose.ElementLocals
import app.depp.compose.SectionRenderer
import app.lazy.visibility.ElementStateEffect
import app.ui.ItemContent
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementPageData.PageData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.NodeSectionData

/**
 * A page as a lazy list of its sections, each added by [renderer]; when the page has more sections,
 * a last item asks [context] for them ([FlowConfig.onCombine] with the page and its end cursor).
 */
object SectionList {
    @Composable
    fun content(
        context: FlowConfig,
        element: ItemContent,
        lazyListState: LazyListState,
        renderer: SectionRenderer,
        modifier: Modifier = Modifier,
    ) {
        val page = element as? PageData ?: return
        val pageInfo = page.data.detail?.pageInfo
        CompositionLocalProvider(
            ElementLocals.LocalSectionRenderer provides renderer,
            ElementLocals.LocalFlowConfig provides context,
        ) {
            LazyColumn(state = lazyListState, modifier = modifier) {
                for (section in page.sections) {
                    renderer.declareItem(context, this, section)
                }
                if (pageInfo?.hasNextPage == true && !context.loading) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator()
                        }
                        LaunchedEffect(pageInfo.endCursor) {
                            context.onCombine(page, pageInfo.endCursor)
                        }
                    }
                }
            }
            // The grids of the page's node sections are rows of this list: they page with it.
            for (section in page.sections) {
                if (section is NodeSectionData) {
                    ElementStateEffect(api = context, section = section, listState = lazyListState)
                }
            }
        }
    }
}
