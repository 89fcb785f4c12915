/*
 * Draws server-driven sections in Jetpack Compose by asking an ElementRendererResolver for the
 * renderer that matches an item's data. The composable path draws an element directly and falls
 * back to FallbackElement when no renderer exists. The list path, declareItem, adds a section to a
 * LazyListScope through the renderer's addFragmentItem, or else adds a plain item whose
 * ItemContentLambda calls back into renderSection when it is drawn. The companion owns a character
 * table that is built once and shared by every class that calls decodeString.
 */
package app.depp.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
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

    /**
     * The constructor accepts only an ElementRendererFactory, but the field is typed as the
     * resolver interface.
     */
    val elementMapper: ElementRendererResolver = resolver

    /** Draws the page [element] as the list of its sections, in [lazyListState]. */
    @Composable
    fun renderSection(context: FlowConfig, element: ItemContent, lazyListState: LazyListState) {
        // SectionList receives the list state and this renderer together.
        SectionList.content(context, element, lazyListState, this)
    }

    @Composable
    fun renderSection(context: FlowConfig, element: ItemContent?) {
        // Passes the bare Modifier companion, which adds no extra modifiers.
        renderSection(context, element, Modifier)
    }

    /** Draws [element] with the renderer of its kind of data, or as an unknown element when there is none. */
    @Composable
    fun renderSection(context: FlowConfig, element: ItemContent?, modifier: Modifier) {
        // A null element draws nothing.
        if (element == null) {
            return
        }
        // The type arguments are fixed here, and ElementRendererFactory decides by the data alone.
        val renderable = elementMapper.resolveRenderer<Fragment.Data, ItemContent>(element)
        if (renderable != null) {
            renderable.renderElement(this, context, element, modifier)
        } else {
            // No dedicated renderer for this data type
            FallbackElement.content(context, element.data)
        }
    }

    /** Adds the section [data] to the lazy list [scope]. */
    fun declareItem(context: FlowConfig, scope: LazyListScope, data: ServerElementSectionData?): BaseLayoutItem {

        // A null section adds no list item and reports EmptyLayout.
        if (data == null) {
            return EmptyLayout
        }
        // Section data is itself an ItemContent, so it goes through the same resolver as drawn
        // elements.
        val renderable = elementMapper.resolveRenderer<Fragment.Data, ItemContent>(data)
        if (renderable != null) {
            return renderable.addFragmentItem(this, context, data, scope, Modifier)
        } else {
            // A null key makes the list identify the item by its position, and every fallback item
            // shares itemContentType as its content type.
            scope.item(null, itemContentType, ItemContentLambda(this, context, data).content)
        }
        // Reached only after the fallback item was added, which still returns EmptyLayout.
        return EmptyLayout
    }

    companion object {
        /**
         * Apart from decodeTable, itemContentType is the only one of these fields read in this
         * class.
         */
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
        /**
         * Stays null until the first decodeString call, which builds the table and then caches it
         * here.
         */
        var decodeTable: CharArray? = null
        var lambdaStateParamName: String? = null
        var restartModifierParamName: String? = null
        var lambdaContextParamName: String? = null

        /**
         * Initializers and init blocks run in declaration order, so this block must follow the
         * fields, or their null initializers would erase the decoded values.
         */
        init {
            initStrings(false)
        }

        // Decodes an obfuscated string by XOR with a lazily generated table
        fun decodeString(str : String) : String {
            var table = decodeTable
            if (table == null) {
                var value = 3
                // The table has 0x7FFF entries, so an input longer than that indexes past its end
                // and throws.
                table = CharArray(0x7FFF)
                decodeTable = table
                for (index in 0 until 0x7FFF) {
                    // Every value stays non-negative and below 63, so XOR changes only the low six
                    // bits of each character.
                    value = (value + (value xor index) + 47) % 63
                    table[index] = value.toChar()
                }
            }
            val charArray2 = CharArray(str.length)
            for (i in 0 until str.length) {
                // Character i always pairs with table[i], so the same character maps differently
                // at different positions, and applying decodeString twice returns the input.
                charArray2[i] = (str[i].code xor table[i].code).toChar()
            }
            return String(charArray2)
        }

        /**
         * The init block calls this once when the companion is first used.
         */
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
            // declareItem reads this value as the content type of fallback items.
            itemContentType = decodeString("")
            sectionContextParamName = decodeString("")
            sectionElementParamName = decodeString("")
        }
    }
}
