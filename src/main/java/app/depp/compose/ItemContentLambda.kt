package app.depp.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.ui.ItemContent
import com.netflix.depp.api.FlowConfig

internal class ItemContentLambda(private val owner: SectionRenderer, private val context: FlowConfig, private val element: ItemContent) : Function3<LazyItemScope, Composer, Int, Unit> {
    fun render(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            owner.renderSection(context, element, composer, 0)
        }
    }

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        render(scope, composer, changed)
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
