/*
 * Draws a page by passing it, with a remembered list state, to SectionList.content. It adds the
 * page to an enclosing lazy list by delegating to LazyFragmentItems.
 */
package app.depp.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.depp.list.SectionList
import app.ui.BaseLayoutItem
import app.ui.LazyFragmentItems
import app.ui.LazyScopeOwner
import app.ui.SectionRenderable
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementPageData.PageData

/** Draws a page as the list of its sections. */
class PageElementRenderer : LazyScopeOwner<PageData> {
    @Composable
    override fun renderElement(
        theZenvaDex: SectionRenderable,
        theDpadNavigator: FlowConfig,
        data: PageData,
        theUiState: Modifier,
    ) {
        // The cast throws ClassCastException unless the SectionRenderable passed in is a
        // SectionRenderer.
        SectionList.content(theDpadNavigator, data, rememberLazyListState(), theZenvaDex as SectionRenderer, theUiState)
    }

    /**
     * Passes this renderer on, together with all of its arguments unchanged, and returns whatever
     * BaseLayoutItem LazyFragmentItems gives back.
     */
    override fun addFragmentItem(
        theProgressSink: SectionRenderer,
        theDpadNavigator: FlowConfig,
        data: PageData,
        theCheckoutSession: LazyListScope,
        theUiState: Modifier,
    ): BaseLayoutItem = LazyFragmentItems.addFragmentItem(
        this, theProgressSink, theDpadNavigator, data, theCheckoutSession, theUiState,
    )
}
