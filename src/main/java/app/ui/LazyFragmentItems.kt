/*
 * Adds one entry to a Compose LazyListScope whose content is drawn by the given LazyScopeOwner,
 * then returns the shared EmptyLayout.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.netflix.depp.api.FlowConfig
import app.ui.SectionRenderable

object LazyFragmentItems {
    @JvmStatic
    fun <T : ItemContent> addFragmentItem(
        expression: LazyScopeOwner<T>,
        zenvaDexProvider: SectionRenderable,
        flowConfig: FlowConfig,
        item: T,
        scope: LazyListScope,
        modifier: Modifier
    ): BaseLayoutItem {
        // The item itself is the key, so two equal items in one list clash; the class's simple
        // name as content type lets items of one class share reused compositions.
        scope.item(
            key = item,
            contentType = item::class.simpleName
        ) {
            expression.renderElement(
                theZenvaDex = zenvaDexProvider,
                theDpadNavigator = flowConfig,
                data = item,
                theUiState = modifier
            )
        }
        return EmptyLayout
    }
}
