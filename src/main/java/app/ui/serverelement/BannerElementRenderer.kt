/*
 * Draws one banner element through ArtworkAdapter when it carries an image URL, and reports a tap
 * on it to the FlowConfig as a click UiEvent. renderBanner reads the image URL and an optional
 * link from the element's nested data, builds a modifier key from the section id and rank, and
 * binds onOpenModal to onBannerClick. The object's init block runs initParamNames, which fills
 * idPrefix and idSeparator before renderBanner can read them.
 */
package app.ui.serverelement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.api.UiEvent
import com.netflix.depp.impl.pinot.model.ServerElementEntityData.ServerElementEntityDataThree
import com.netflix.mediaclient.util.ModifierUtils
import ui.ArtworkAdapter

/** Renders [ServerElementEntityDataThree]. */
object BannerElementRenderer {

    @Composable
    fun renderBanner(
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityDataThree,
        theUiState: Modifier,
    ) {
        val banner = data.data
        // A null anywhere along the tags chain ends the call with nothing drawn, while a missing
        // link only falls back through orEmpty.
        val art = banner.tags?.wrapper?.basicImage?.url ?: return

        // For section id s1 and rank 3, the key is idPrefix, then s1, then idSeparator, then 3.
        ArtworkAdapter.render(
            theLink = banner.stats?.first?.payload?.node?.url.orEmpty(),
            theSelector = art,
            onOpenModal = { onBannerClick(theDpadNavigator, data) },
            modifier = ModifierUtils.withTag(
                theUiState,
                idPrefix + data.sectionMetadata.id + idSeparator + data.rank,
            ),
        )
    }

    @Composable
    fun renderBannerUpdate(
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityDataThree,
        modifier: Modifier,
    ) = renderBanner(theDpadNavigator, data, modifier)

    private fun onBannerClick(
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityDataThree,
    ) {
        // The event wraps the whole element, including its section metadata and rank, rather than
        // only the banner payload.
        theDpadNavigator.onSelect(UiEvent(data, UiEvent.Type.CLICK))
    }

    private lateinit var modifierChangedParamName: String
    private lateinit var modifierParamName: String
    private lateinit var apiParamName: String
    private lateinit var elementParamName: String
    private lateinit var eventApiParamName: String
    private lateinit var idPrefix: String
    private lateinit var idSeparator: String
    private lateinit var dataParamName: String

    fun initParamNames(reinit: Boolean) {
        if (reinit) initParamNames(false)
        modifierChangedParamName = ServerElementRenderer.unscrambleText("")
        modifierParamName = ServerElementRenderer.unscrambleText("")
        apiParamName = ServerElementRenderer.unscrambleText("")
        idSeparator = ServerElementRenderer.unscrambleText("")
        eventApiParamName = ServerElementRenderer.unscrambleText("")
        idPrefix = ServerElementRenderer.unscrambleText("")
        elementParamName = ServerElementRenderer.unscrambleText("")
        dataParamName = ServerElementRenderer.unscrambleText("")
    }

    init {
        initParamNames(false)
    }
}
