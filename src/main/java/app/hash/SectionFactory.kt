/*
 * Turns the edges of a fragment's detail into typed server section data, choosing the subclass by
 * matching each section's typename against names decoded when the object is initialized. Every
 * built section carries the request trace id, its position offset by a page start, its id and its
 * count, and three kinds also carry an end cursor for further paging. decodeString builds a shared
 * key table lazily on first use, and the init block runs it for all names before any section is
 * built.
 */
package app.hash

import app.data.ComposedFragmentData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.ConnectionSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.EdgeSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.NodeSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.PlainSectionData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData.SingleItemSectionData

object SectionFactory {
    /**
     * Filled once by ensureKeyTable with 32767 entries, each in 0 to 62; decodeString indexes it
     * by position, so longer inputs would run past its end.
     */
    var keyTable: CharArray? = null
    private lateinit var sectionArgName: String
    private lateinit var typeNameA: String
    private lateinit var typeNameD: String
    private lateinit var typeNameB: String
    private lateinit var typeNameSingle: String
    private lateinit var idArgName: String
    private lateinit var nameArgName: String
    private lateinit var typeNameC: String

    fun createSections(fragmentData: ComposedFragmentData): List<ServerElementSectionData> =
        buildSectionsAt(fragmentData, 0)

    /**
     * The start offsets positions: with 20, the edge at index 2 gets position 22.
     */
    fun createSectionsAt(fragmentData: ComposedFragmentData, pageStartIndex: Int): List<ServerElementSectionData> =
        buildSectionsAt(fragmentData, pageStartIndex)

    fun buildSectionsAt(
        fragmentData: ComposedFragmentData,
        pageStartIndex: Int
    ): List<ServerElementSectionData> {
        val traceId = fragmentData.media.extra?.requestId ?: ""
        // A missing detail or edge list yields an empty list.
        val edges = fragmentData.detail?.edges ?: return emptyList()

        val result = mutableListOf<ServerElementSectionData>()
        edges.forEachIndexed { index, edgeItem ->
            val section = edgeItem.section ?: return@forEachIndexed
            val mainFocusIndex = pageStartIndex + index
            val itemName = section.id
            val itemId = section.id

            // Branches are tried in order and the first equal name wins; a typename matching none
            // gives null, and that edge adds nothing.
            val sectionEntry: ServerElementSectionData? = when (section.typename) {
                typeNameB -> NodeSectionData(
                    section, traceId, mainFocusIndex, itemName,
                    section.stats?.count,
                    section.payload?.payload?.pinotEntityConnection?.info?.endCursor
                )

                typeNameSingle -> SingleItemSectionData(
                    section, traceId, mainFocusIndex, itemId,
                    section.stats?.count
                )

                typeNameD -> PlainSectionData(
                    section, traceId, mainFocusIndex, itemId,
                    section.stats?.count
                )

                typeNameA -> EdgeSectionData(
                    section, traceId, mainFocusIndex, itemName,
                    section.stats?.count,
                    section.artwork?.artwork?.pinotEntityConnection?.info?.endCursor
                )

                typeNameC -> ConnectionSectionData(
                    section, traceId, mainFocusIndex, itemName,
                    section.stats?.count,
                    section.cast?.node?.pinotEntityConnection?.info?.endCursor
                )

                else -> null
            }

            sectionEntry?.let { result.add(it) }
        }
        return result
    }

    fun decodeString(value: String): String {
        ensureKeyTable()
        val buffer = CharArray(value.length)
        val chars = value.toCharArray()
        var i = 0
        while (i < value.length) {
            // Infix xor binds looser than +, so each char is xored with the key entry plus
            // buffer[i], which is still zero here.
            buffer[i] = (chars[i].code xor keyTable!![i].code + buffer[i].code).toChar()
            i++
        }
        return String(buffer)
    }

    private fun ensureKeyTable() {
        if (keyTable == null) {
            keyTable = CharArray(32767)
            var state = 3
            for (i in 0 until 32767) {
                state = (state + (state xor i) + 79) % 63
                keyTable!![i] = state.toChar()
            }
        }
    }

    init {
        initStrings(false)
    }

    fun initStrings(retry: Boolean) {
        if (retry) {
            initStrings(false)
        }
        sectionArgName = decodeString("")
        typeNameA = decodeString("")
        typeNameD = decodeString("")
        typeNameB = decodeString("")
        typeNameSingle = decodeString("")
        idArgName = decodeString("")
        nameArgName = decodeString("")
        typeNameC = decodeString("")
    }
}
