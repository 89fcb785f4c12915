/*
 * Draws one card element through Artwork2 when its author has a game node, and reports a tap to
 * the FlowConfig as a click UiEvent. renderCard gathers a title, an optional cast item title, the
 * first tag's text and the container image URL from the element's author data. It then keys the
 * modifier by section id and rank and binds onOpenModal to onCardClick. The init block runs
 * initParamNames, so idPrefix and idSeparator are set before the first render reads them.
 */
package app.ui.serverelement

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.api.UiEvent
import com.netflix.depp.impl.pinot.model.ServerElementEntityData.ServerElementEntityDataOne
import com.netflix.mediaclient.util.ModifierUtils
import ui.Artwork2

/** Renders [ServerElementEntityDataOne]. */
object CardElementRenderer {

    @Composable
    fun renderCard(
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityDataOne,
        theUiState: Modifier,
    ) {
        val card = data.data
        // Without a game node nothing is drawn and no click handler is created.
        val author = card.author?.gameNode ?: return

        // Only the title has a fallback, through orEmpty; the other three values may reach
        // Artwork2 as null, and firstOrNull gives null for an empty tag list rather than throwing.
        // The modifier key is idPrefix, section id, idSeparator and rank in that order, so section
        // s1 with rank 3 gives idPrefix, s1, idSeparator, 3.
        Artwork2.render(
            theTitle = author.onGame?.title.orEmpty(),
            theCastItemTitle = author.subGameInfo?.item?.name,
            theNotificationType = author.onGame?.tags?.firstOrNull()?.text,
            theCardArt = card.author?.container?.item?.basicImage?.url,
            onOpenModal = { onCardClick(theDpadNavigator, data) },
            modifier = ModifierUtils.withTag(
                theUiState,
                idPrefix + data.sectionMetadata.id + idSeparator + data.rank,
            ),
        )
    }

    @Composable
    fun renderCardUpdate(
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityDataOne,
        modifier: Modifier,
    ) = renderCard(theDpadNavigator, data, modifier)

    private fun onCardClick(
        theDpadNavigator: FlowConfig,
        data: ServerElementEntityDataOne,
    ) {
        // The event carries the whole element, not only the card payload.
        theDpadNavigator.onSelect(UiEvent(data, UiEvent.Type.CLICK))
    }

    private lateinit var apiParamName: String
    private lateinit var eventApiParamName: String
    private lateinit var modifierParamName: String
    private lateinit var idSeparator: String
    private lateinit var modifierChangedParamName: String
    private lateinit var elementParamName: String
    private lateinit var dataParamName: String
    private lateinit var idPrefix: String

    fun initParamNames(reinit: Boolean) {
        if (reinit) initParamNames(false)
        apiParamName = ServerElementRenderer.unscrambleText("")
        eventApiParamName = ServerElementRenderer.unscrambleText("")
        modifierParamName = ServerElementRenderer.unscrambleText("")
        idSeparator = ServerElementRenderer.unscrambleText("")
        modifierChangedParamName = ServerElementRenderer.unscrambleText("")
        elementParamName = ServerElementRenderer.unscrambleText("")
        dataParamName = ServerElementRenderer.unscrambleText("")
        idPrefix = ServerElementRenderer.unscrambleText("")
    }

    init {
        initParamNames(false)
    }
}
