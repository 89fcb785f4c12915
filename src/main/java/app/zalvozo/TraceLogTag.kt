/*
 * Gives LogTagProvider a tag string that the companion decodes once; the constructor's marker
 * argument is never used.
 */
package app.zalvozo

import kotlin.jvm.internal.DefaultConstructorMarker
import logging.LogTagProvider

internal class TraceLogTag(marker: DefaultConstructorMarker?) :
    LogTagProvider(tagName) {

    companion object {
        private var tagName: String = ""

        init {
            initTag(false)
        }

        private fun initTag(fix: Boolean) {
            if (fix) initTag(false)

            tagName = BackgroundHandler.decode("")
        }
    }
}
