/*
 * Builds page data from a composed fragment, either fresh or by appending new sections after a
 * previous page's sections.
 */
package com.netflix.depp.impl.pinot.model

import app.data.ComposedFragmentData
import app.hash.PageContentData
import app.hash.SectionFactory

object ServerElementPageData {
    data class PageData(
        override val data: ComposedFragmentData,
        internal val sections: List<ServerElementSectionData>,
    ) : PageContentData {
        constructor(data: ComposedFragmentData) : this(
            data = data,
            sections = SectionFactory.createSections(data)
        )

        /**
         * Appended sections are indexed from the previous page's section count, or from zero when
         * there is no previous page.
         */
        constructor(data: ComposedFragmentData, prev: PageData?) : this(
            data = data,
            sections = prev?.sections.orEmpty() + SectionFactory.createSectionsAt(
                fragmentData = data,
                pageStartIndex = prev?.sections?.size ?: 0
            )
        )

        /**
         * Empty when the fragment carries no request id.
         */
        val cursor = data.media.extra?.requestId.orEmpty()
    }
}
