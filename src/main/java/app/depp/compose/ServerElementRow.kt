/*
 * Draws one ServerElementEntityData as a horizontally scrollable row. ArtworkAdapter.renderEntity
 * is called six times with the same data and modifier, after a 12 dp lead spacer and with 8 dp
 * gaps between the entries. The scroll position is remembered across recompositions and starts at
 * 0. The companion sets scopeParamName through SectionRenderer.decodeString when the class is
 * loaded, which builds SectionRenderer's shared table if it does not exist yet.
 */
package app.depp.compose

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.netflix.depp.impl.pinot.model.ServerElementEntityData

internal class ServerElementRow(private val owner: ArtworkAdapter, private val data: ServerElementEntityData, private val modifier: Modifier) {

    @Composable
    fun renderRow(scope: ColumnScope) {
        // The bare Modifier styles the row and the spacers, while the caller's modifier goes only
        // to the entities.
        val companion = Modifier
        val scrollState = rememberScrollState(0)
        val rowModifier = companion.horizontalScroll(scrollState)
        // Horizontally scrolling row laid out from the start, aligned to the top
        Row(rowModifier, Arrangement.Start, Alignment.Top) {
            Spacer(companion.width(12.dp))
            owner.renderEntity(data, modifier)
            // With this gap, the spacing totals 12 dp plus five 8 dp gaps, which is 52 dp.
            val gap = 8.dp
            Spacer(companion.width(gap))
            owner.renderEntity(data, modifier)
            Spacer(companion.width(gap))
            owner.renderEntity(data, modifier)
            Spacer(companion.width(gap))
            owner.renderEntity(data, modifier)
            Spacer(companion.width(gap))
            owner.renderEntity(data, modifier)
            Spacer(companion.width(gap))
            owner.renderEntity(data, modifier)
        }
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
