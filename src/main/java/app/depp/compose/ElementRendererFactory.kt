package app.depp.compose

import app.data.ComposedFragmentData
import app.data.ProfileFragment as PinotUiEntity
import app.data.SectionType
import app.ui.ElementRendererResolver
import app.ui.ItemContent
import app.ui.LazyScopeOwner
import com.apollographql.apollo3.api.Fragment

class ElementRendererFactory : ElementRendererResolver {
    override fun <T : Fragment.Data, U : ItemContent> resolveRenderer(element: ItemContent
    ): LazyScopeOwner? {

        val data = (element.data)
        when(data) {
            is ComposedFragmentData -> {
                return StringDecoder.composedFragmentRenderer.value
            }
            is SectionType -> {
                return StringDecoder.sectionTypeRenderer.value
            }
            is PinotUiEntity -> {
                return StringDecoder.pinotUiEntityRenderer.value
            }
        }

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
