package app.depp.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import app.depp.fallback.FallbackElement
import app.depp.list.SectionList
import app.ui.ItemContent
import app.ui.EmptyLayout
import app.ui.BaseLayoutItem
import app.ui.ElementRendererResolver
import app.ui.SectionRenderable
import com.apollographql.apollo3.api.Fragment
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementSectionData

class SectionRenderer(resolver: ElementRendererFactory) : SectionRenderable {

    val elementMapper: ElementRendererResolver = resolver

    fun renderSection(context: FlowConfig, element: ItemContent, lazyListState: LazyListState, composer: Composer, changed: Int) {

        val restartComposer = composer.startRestartGroup(-866978430)
        // Compose changed flags: three bits per parameter
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (restartComposer.changed(context)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.changed(element)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (restartComposer.changed(lazyListState)) 256 else 128)
        }
        if ((dirty and 0x2db) == 146 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            SectionList.content(context, element, lazyListState, 0, restartComposer, (dirty and 0xe) or (dirty and 0x380), 8)
        }
        restartComposer.endRestartGroup()?.updateScope { restartedComposer, _ ->
            renderSection(context, element, lazyListState, restartedComposer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
        }
    }

    fun renderSection(context: FlowConfig, element: ItemContent?, composer: Composer, changed: Int) {

        val restartComposer = composer.startRestartGroup(470170)
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (restartComposer.changed(context)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.changed(element)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (restartComposer.changed(this)) 256 else 128)
        }
        if ((dirty and 0x2db) == 146 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            renderSection(context, element, Modifier, restartComposer, (dirty and 0xe) or 0x180 or (dirty and 0x70) or ((dirty shl 3) and 0x1c00))
        }
        restartComposer.endRestartGroup()?.updateScope { restartedComposer, _ ->
            renderSection(context, element, restartedComposer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
        }
    }

    fun renderSection(context: FlowConfig, element: ItemContent?, modifier: Modifier, composer: Composer, changed: Int) {

        val restartComposer = composer.startRestartGroup(857755599)
        var dirty = changed
        if ((changed and 0xe) == 0) {
            dirty = (if (restartComposer.changed(context)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (restartComposer.changed(element)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (restartComposer.changed(modifier)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (restartComposer.changed(this)) 2048 else 1024)
        }
        if ((dirty and 0x16db) == 1170 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            if (element == null) {
                restartComposer.endRestartGroup()?.updateScope { restartedComposer, _ ->
                    renderSection(context, element, modifier, restartedComposer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
                }
                return
            }
            val renderable = elementMapper.resolveRenderer<Fragment.Data, ItemContent>(element)
            if (renderable != null) {
                restartComposer.startReplaceableGroup(383266782)
                val shifted = dirty shl 3
                renderable.renderRow(this, context, element, modifier, restartComposer,
                    ((dirty shr 9) and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00))
            } else {
                // No dedicated renderer for this data type
                restartComposer.startReplaceableGroup(383372957)
                FallbackElement.content(context, element.data, null, restartComposer, dirty and 0xe, 4)
            }
            restartComposer.endReplaceableGroup()
        }
        restartComposer.endRestartGroup()?.updateScope { restartedComposer, _ ->
            renderSection(context, element, modifier, restartedComposer, RecomposeScopeImplKt.updateChangedFlags(changed or 1))
        }
    }

    fun declareItem(context: FlowConfig, scope: LazyListScope, data: ServerElementSectionData?): BaseLayoutItem {

        if (data == null) {
            return EmptyLayout
        }
        val renderable = elementMapper.resolveRenderer<Fragment.Data, ItemContent>(data)
        if (renderable != null) {
            return renderable.declare(this, context, data, scope, Modifier)
        } else {
            val composableLambda = ComposableLambdaKt.composableLambdaInstance(1930025924, true, ItemContentLambda(this, context, data))
            scope.item(null, itemContentType, composableLambda)
        }
        return EmptyLayout
    }

    companion object {
        var stateParamName: String? = null
        var ownerParamName: String? = null
        var lambdaElementParamName: String? = null
        var sectionContextParamName: String? = null
        var sectionElementParamName: String? = null
        var itemContentType: String? = null
        var contextParamName: String? = null
        var restartOwnerParamName: String? = null
        var restartContextParamName: String? = null
        var scopeParamName: String? = null
        var resolverParamName: String? = null
        var modifierParamName: String? = null
        var decodeTable: CharArray? = null
        var lambdaStateParamName: String? = null
        var restartModifierParamName: String? = null
        var lambdaContextParamName: String? = null

        init {
            initStrings(false)
        }

        // Decodes an obfuscated string by XOR with a lazily generated table
        fun decodeString(str : String) : String {
            var table = decodeTable
            if (table == null) {
                var value = 3
                table = CharArray(0x7FFF)
                decodeTable = table
                for (index in 0 until 0x7FFF) {
                    value = (value + (value xor index) + 47) % 63
                    table[index] = value.toChar()
                }
            }
            val charArray2 = CharArray(str.length)
            for (i in 0 until str.length) {
                charArray2[i] = (str[i].code xor table[i].code).toChar()
            }
            return String(charArray2)
        }

        fun initStrings(reinit: Boolean) {
            if(reinit) {
                initStrings(false)
            }
            ownerParamName = decodeString("")
            restartOwnerParamName = decodeString("")
            contextParamName = decodeString("")
            modifierParamName = decodeString("")
            stateParamName = decodeString("")
            lambdaElementParamName = decodeString("")
            lambdaContextParamName = decodeString("")
            scopeParamName = decodeString("")
            restartContextParamName = decodeString("")
            lambdaStateParamName = decodeString("")
            resolverParamName = decodeString("")
            restartModifierParamName = decodeString("")
            itemContentType = decodeString("")
            sectionContextParamName = decodeString("")
            sectionElementParamName = decodeString("")
        }
    }
}
