package app.depp.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import com.netflix.depp.api.FlowConfig

/** What the elements of a page drawn by [SectionRenderer] reach without being handed it: its renderer and its event API. */
object ElementLocals {
    val LocalSectionRenderer: ProvidableCompositionLocal<SectionRenderer?> = staticCompositionLocalOf { null }

    val LocalFlowConfig: ProvidableCompositionLocal<FlowConfig?> = staticCompositionLocalOf { null }
}
