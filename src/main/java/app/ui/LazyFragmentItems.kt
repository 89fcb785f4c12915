package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.apollographql.apollo3.api.Fragment
import com.netflix.depp.api.FlowConfig

object LazyFragmentItems {
    @JvmStatic
    fun <U : Fragment.Data, T : ItemContent> addFragmentItem(
        expression: LazyScopeOwner<T, U>,
        zenvaDexProvider: ZenvaDexProvider,
        flowConfig: FlowConfig,
        item: T,
        scope: LazyListScope,
        modifier: Modifier
    ): BaseLayoutItem {
        scope.item(
            key = item,
            contentType = item::class.simpleName
        ) {
            expression.render(
                zenvaDexProvider = zenvaDexProvider,
                flowConfig = flowConfig,
                item = item,
                modifier = modifier
            )
        }
        return EmptyLayout
    }
}
