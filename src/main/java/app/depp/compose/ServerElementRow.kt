package app.depp.compose

import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import unnamed.CompositeKeyHashSetter
import unnamed.LayoutNodeSetup
import unnamed.ModifierMaterializer

internal class ServerElementRow(private val owner: ArtworkAdapter, private val data: ServerElementEntityData, private val modifier: Modifier) : Function3<ColumnScope, Composer, Int, Unit> {

    fun renderRow(scope: ColumnScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val companion = Modifier
            val scrollState = ScrollKt.rememberScrollState(0, composer, 0, 1)
            val rowModifier = companion.horizontalScroll(scrollState)
            // Horizontally scrolling row laid out from the start, aligned to the top
            composer.startReplaceableGroup(693286680)
            val policy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val localMap = composer.currentCompositionLocalMap
            val nodeCompanion = ComposeUiNode.Companion
            val constructor = nodeCompanion.Constructor
            val materializer = LayoutKt.modifierMaterializerOf(rowModifier)
            if (composer.applier !is Applier<*>) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setCompositeKeyHash = LayoutNodeSetup.apply(nodeCompanion, composer, policy, composer, localMap)
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                CompositeKeyHashSetter.apply(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            ModifierMaterializer.apply(0, materializer, SkippableUpdater<ComposeUiNode>(composer), composer, 2058660585)
            AwaitContinuation.addSpace(12f, companion, composer, 6)
            owner.renderEntity(data, modifier, composer, 0)
            val gap = 8f
            AwaitContinuation.addSpace(gap, companion, composer, 6)
            owner.renderEntity(data, modifier, composer, 0)
            AwaitContinuation.addSpace(gap, companion, composer, 6)
            owner.renderEntity(data, modifier, composer, 0)
            AwaitContinuation.addSpace(gap, companion, composer, 6)
            owner.renderEntity(data, modifier, composer, 0)
            AwaitContinuation.addSpace(gap, companion, composer, 6)
            owner.renderEntity(data, modifier, composer, 0)
            AwaitContinuation.addSpace(gap, companion, composer, 6)
            owner.renderEntity(data, modifier, composer, 0)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        renderRow(scope, composer, changed)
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
