/*
 * Packs a SectionRenderer, a FlowConfig and an ItemContent into a composable lazy-item lambda that
 * calls the two-argument renderSection. SectionRenderer.declareItem hands this lambda to
 * LazyListScope.item. The companion sets scopeParamName through SectionRenderer.decodeString when
 * the class is loaded.
 */
package app.depp.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.ItemContent
import com.netflix.depp.api.FlowConfig

/** The content of the lazy-list item that draws [element] with [owner]. */
internal class ItemContentLambda(private val owner: SectionRenderer, private val context: FlowConfig, private val element: ItemContent) {
    val content: @Composable LazyItemScope.() -> Unit = {
        owner.renderSection(context, element)
    }

    companion object {
        lateinit var scopeParamName: String

        init {
            initStrings(false)
        }

        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            scopeParamName = SectionRenderer.decodeString("")
        }
    }
}
