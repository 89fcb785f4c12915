/*
 * Draws, through ArtworkAdapter, one element whose stats hold an image and a link, and reports a
 * tap to the FlowConfig as a click UiEvent. renderText needs both the stats and the image URL from
 * their second entry, and takes the link from the first entry. It then keys the modifier by
 * section id and rank and binds onOpenModal to onTextClick. The init block runs initParamNames, so
 * idPrefix and idSeparator are assigned before the first render reads them.
 */
package app.ui.serverelement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.api.UiEvent
import com.netflix.depp.impl.pinot.model.ServerElementEntityData.ServerElementEntityDataTwo
import com.netflix.mediaclient.util.ModifierUtils
import ui.ArtworkAdapter

/** Renders [ServerElementEntityDataTwo]. */
object TextElementRenderer {

    @Composable
    fun renderText(
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityDataTwo,
        theUiState: Modifier,
    ) {
        // With no stats the element draws nothing; the link and image come from the first and
        // second entries of stats respectively.
        val body = data.data.stats ?: return
        // Bail early if the art we'd hand to ArtworkAdapter would be null.
        val art = body.second?.basicImageItem?.basicImage?.url ?: return

        // Only the link has a fallback, through orEmpty; for section id s1 and rank 3 the key is
        // idPrefix, s1, idSeparator, 3.
        ArtworkAdapter.render(
            theLink = body.first?.payload?.node?.url.orEmpty(),
            theSelector = art,
            onOpenModal = { onTextClick(theDpadNavigator, data) },
            modifier = ModifierUtils.withTag(
                theUiState,
                idPrefix + data.sectionMetadata.id + idSeparator + data.rank,
            ),
        )
    }

    @Composable
    fun renderTextUpdate(
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityDataTwo,
        modifier: Modifier,
    ) = renderText(theDpadNavigator, data, modifier)

    private fun onTextClick(
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityDataTwo,
    ) {
        // As in the other renderers, the event carries the whole element, not just its stats.
        theDpadNavigator.onSelect(UiEvent(data, UiEvent.Type.CLICK))
    }

    private lateinit var dataParamName: String
    private lateinit var apiParamName: String
    private lateinit var eventApiParamName: String
    private lateinit var modifierParamName: String
    private lateinit var elementParamName: String
    private lateinit var idPrefix: String
    private lateinit var modifierChangedParamName: String
    private lateinit var idSeparator: String

    fun initParamNames(reinit: Boolean) {
        if (reinit) initParamNames(false)
        dataParamName = ServerElementRenderer.unscrambleText("")
        apiParamName = ServerElementRenderer.unscrambleText("")
        eventApiParamName = ServerElementRenderer.unscrambleText("")
        modifierParamName = ServerElementRenderer.unscrambleText("")
        elementParamName = ServerElementRenderer.unscrambleText("")
        idPrefix = ServerElementRenderer.unscrambleText("")
        modifierChangedParamName = ServerElementRenderer.unscrambleText("")
        idSeparator = ServerElementRenderer.unscrambleText("")
    }

    init {
        initParamNames(false)
    }
}
