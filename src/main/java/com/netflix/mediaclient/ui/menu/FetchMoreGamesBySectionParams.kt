package com.netflix.mediaclient.ui.menu

/** The row whose next games to fetch: its page, its cursor, its position and the cursor after its last game. */
data class FetchMoreGamesBySectionParams(
    val pageId: String,
    val cursor: String,
    val position: Int,
    val afterCursor: String,
) {
    companion object {
        @JvmStatic
        fun decode(s: String): String = s
    }
}
