/*
 * Routes each server element to the object renderer for its concrete subtype and hands list-item
 * creation to LazyFragmentItems. renderElement passes the FlowConfig and modifier through
 * unchanged to whichever renderer it picks. The companion's unscrambleText, backed by one lazily
 * built key table shared by every caller, supplies the strings that each renderer's initParamNames
 * stores, including the id prefix and separator used in modifier keys.
 */
package app.ui.serverelement

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.depp.compose.SectionRenderer
import app.ui.BaseLayoutItem
import app.ui.LazyFragmentItems
import app.ui.LazyScopeOwner
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import com.netflix.depp.impl.pinot.model.ServerElementEntityData.ServerElementEntityDataOne
import com.netflix.depp.impl.pinot.model.ServerElementEntityData.ServerElementEntityDataThree
import com.netflix.depp.impl.pinot.model.ServerElementEntityData.ServerElementEntityDataTwo
import app.ui.SectionRenderable

/**
 * Dispatches rendering of server-element entities
 * across the three concrete layouts in this
 * package. Each layout has its own file:
 *   – [CardElementRenderer]
 *   – [TextElementRenderer]
 *   – [BannerElementRenderer]
 */
class ServerElementRenderer : LazyScopeOwner<ServerElementEntityData> {

    @Composable
    override fun renderElement(
        theZenvaDex: SectionRenderable,
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityData,
        theUiState: Modifier,
    ) {
        // An element that is none of the three subtypes draws nothing, since this when has no else
        // branch.
        when (data) {
            is ServerElementEntityDataOne ->
                CardElementRenderer.renderCard(theDpadNavigator, data, theUiState)

            is ServerElementEntityDataTwo ->
                TextElementRenderer.renderText(theDpadNavigator, data, theUiState)

            is ServerElementEntityDataThree ->
                BannerElementRenderer.renderBanner(theDpadNavigator, data, theUiState)
        }
    }

    /**
     * The renderer passes itself along with every argument and returns whatever BaseLayoutItem
     * that call builds.
     */
    override fun addFragmentItem(
        theProgressSink: SectionRenderer,
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityData,
        theCheckoutSession: LazyListScope,
        theUiState: Modifier,
    ): BaseLayoutItem = LazyFragmentItems.addFragmentItem(
        this, theProgressSink, theDpadNavigator, data, theCheckoutSession, theUiState,
    )

    companion object {
        private lateinit var modifierParamName: String
        private lateinit var updateParamName: String
        private lateinit var modifierChangedParamName: String
        private lateinit var rendererUpdateParamName: String
        private lateinit var elementParamName: String
        private lateinit var apiParamName: String
        private lateinit var providerParamName: String
        private lateinit var dataParamName: String
        private lateinit var eventApiParamName: String

        // Forwards to renderElement on the given instance, so the output matches calling that
        // method directly.
        @Composable
        fun renderElementUpdate(
            rendererUpdate: ServerElementRenderer,
            theZenvaDex: SectionRenderable,
            theDpadNavigator: FlowConfig,
            data: ServerElementEntityData,
            theUiState: Modifier,
        ) = rendererUpdate.renderElement(theZenvaDex, theDpadNavigator, data, theUiState)

        // Stays null until the first unscrambleText call builds it; after that every renderer
        // reuses the same table.
        var scrambleTable: CharArray? = null

        /** Decodes a string by XOR-ing each char with a lazily generated key table. */
        fun unscrambleText(encoded: String): String {
            if (scrambleTable == null) {
                scrambleTable = CharArray(0x7fff).also { t ->
                    var seed = 3
                    for (i in t.indices) {
                        // Each entry stays in 0..62: seed is below 63 and i below 32767, so seed
                        // xor i is below 32768, the sum cannot overflow, and % 63 of a
                        // non-negative sum lands in that range.
                        seed = (seed + (seed xor i) + 9) % 63
                        t[i] = seed.toChar()
                    }
                }
            }
            // The result has the input's length, with character i XORed against table entry i; XOR
            // undoes itself, so applying this twice restores the input. Inputs longer than 0x7fff
            // characters would index past the table and throw.
            return String(
                CharArray(encoded.length) { i ->
                    (encoded[i].code xor scrambleTable!![i].code).toChar()
                },
            )
        }

        fun initParamNames(reinit: Boolean) {
            if (reinit) initParamNames(false)
            modifierParamName = unscrambleText("")
            updateParamName = unscrambleText("")
            modifierChangedParamName = unscrambleText("")
            rendererUpdateParamName = unscrambleText("")
            elementParamName = unscrambleText("")
            apiParamName = unscrambleText("")
            providerParamName = unscrambleText("")
            dataParamName = unscrambleText("")
            eventApiParamName = unscrambleText("")
        }

        // This init follows the scrambleTable initializer in source order; if it came first, the
        // table built while unscrambling here would afterwards be reset to null by that
        // initializer.
        init { initParamNames(false) }
    }
}
