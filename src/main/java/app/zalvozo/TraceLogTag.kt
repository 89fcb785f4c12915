package app.zalvozo

import logging.LogTagProvider

internal class TraceLogTag private constructor() :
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
