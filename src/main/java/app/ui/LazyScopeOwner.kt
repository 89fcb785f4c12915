package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.depp.compose.SectionRenderer
import com.netflix.depp.api.FlowConfig
import app.ui.SectionRenderable

/** Draws the elements of one kind [T], on their own or as items of a lazy list. */
interface LazyScopeOwner<T : ItemContent> {
    @Composable
    fun renderElement(
        theZenvaDex: SectionRenderable,
        theDpadNavigator: FlowConfig,
        data: T,
        theUiState: Modifier,
    )

    /** Adds [data] to the lazy list [theCheckoutSession]. */
    fun addFragmentItem(
        theProgressSink: SectionRenderer,
        theDpadNavigator: FlowConfig,
        data: T,
        theCheckoutSession: LazyListScope,
        theUiState: Modifier,
    ): BaseLayoutItem
}
