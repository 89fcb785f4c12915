/*
 * Supplies a fixed log tag to LogTagProvider; the companion fills it once from
 * BackgroundHandler.decode when the class is first initialised.
 */
package app.zalvozo

import logging.LogTagProvider

internal class EventLogTag private constructor() :
    LogTagProvider(tagName) {

    companion object {
        private var tagName = ""

        init {
            initTag(false)
        }

        private fun initTag(fix: Boolean) {
            if (fix) initTag(false)

            tagName = BackgroundHandler.decode("")
        }
    }
}
