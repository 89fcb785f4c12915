/*
 * Chooses the lazy-list renderer for an item by the runtime type of its data.
 * ComposedFragmentData, SectionType and ProfileFragment (imported as PinotUiEntity) each map to a
 * renderer taken from StringDecoder, and any other data yields null. The companion sets
 * elementParamName through SectionRenderer.decodeString when the class is first loaded.
 */
package app.depp.compose

import app.data.ComposedFragmentData
import app.data.ProfileFragment as PinotUiEntity
import app.data.SectionType
import app.ui.ElementRendererResolver
import app.ui.ItemContent
import app.ui.LazyScopeOwner
import com.apollographql.apollo3.api.Fragment

class ElementRendererFactory : ElementRendererResolver {
    /**
     * The casts to LazyScopeOwner<U> are unchecked, so nothing verifies that the caller's U
     * matches the renderer's own type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Fragment.Data, U : ItemContent> resolveRenderer(element: ItemContent
    ): LazyScopeOwner<U>? {

        val data = (element.data)
        // Branches are tested in order and the first type that matches wins.
        when(data) {
            is ComposedFragmentData -> {
                return StringDecoder.composedFragmentRenderer.value as LazyScopeOwner<U>
            }
            is SectionType -> {
                return StringDecoder.sectionTypeRenderer.value as LazyScopeOwner<U>
            }
            is PinotUiEntity -> {
                return StringDecoder.pinotUiEntityRenderer.value as LazyScopeOwner<U>
            }
        }

        // Null tells SectionRenderer to fall back to its generic handling.
        return null
    }


    companion object {
        lateinit var elementParamName: String

        init {
            initStrings(false)
        }

        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            elementParamName = SectionRenderer.decodeString(str = "")
        }
    }
}
