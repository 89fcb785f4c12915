/*
 * Draws an edge section inside the section frame and hands ZenvaDexProvider a list state, a
 * visibility state built on that list state, a coroutine scope and the section's connection. The
 * same list state then goes to ElementStateEffect.
 */
package ui.serverelement

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.depp.compose.SectionFrame
import app.lazy.visibility.ElementStateEffect
import app.lazy.visibility.LazyVisibilityState
import app.lazy.visibility.TrackedItemKeyImpl
import app.ui.SectionRenderable
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.EdgeSectionData

@Composable
fun ServerElementSection(layout: SectionRenderable, api: FlowConfig, section: EdgeSectionData) {
  // This is null if any link in the artwork chain is missing, and it is passed on unchanged.
  val connection = section.data.artwork?.artwork?.pinotEntityConnection
  val scope = rememberCoroutineScope()
  val listState = rememberLazyListState()
  val trackedItems = setOf(TrackedItemKeyImpl(0.5f))
  // Because this is remembered, only the tracked set from the first composition is used.
  val visibilityState = remember {
    LazyVisibilityState(listState, trackedItems)
  }

  SectionFrame.render(layout, api, section) {
    ZenvaDexProvider(
      listState = listState,
      section = section,
      connection = connection,
      layout = layout,
      api = api,
      state = visibilityState,
      scope = scope,
    )
  }

  ElementStateEffect(api = api, section = section, listState = listState)
}
