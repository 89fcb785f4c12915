package app.lazy.visibility

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import common.LazyLoadType

/**
 * Asks [api] for the next page of [section] ([FlowConfig.onCombine] with the section and its end
 * cursor) once the list of [listState] shows its last item; once for each cursor, and not while
 * [FlowConfig.loading].
 */
@Composable
fun ElementStateEffect(api: FlowConfig, section: ServerElementSectionData, listState: LazyListState) {
    val lazySection = section as? LazyLoadType ?: return
    val endCursor = lazySection.endCursor ?: return
    val atEnd by remember(listState) {
        derivedStateOf {
            val info = listState.layoutInfo
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: -1
            info.totalItemsCount > 0 && last >= info.totalItemsCount - 1
        }
    }
    LaunchedEffect(atEnd, endCursor) {
        if (atEnd && !api.loading) {
            api.onCombine(section, endCursor)
        }
    }
}
